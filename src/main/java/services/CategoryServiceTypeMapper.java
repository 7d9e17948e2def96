/*
 * Turns a tree of categories into a flat array of service types, each of which holds either its
 * leaf services or a parent id linking it to nested types. map walks the list and builds a service
 * type for each CATEGORY entry that has items. When the first item is an ITEM, the items become
 * services through buildServices; otherwise map recurses with the category id as the new parent.
 * Entries of other types, and categories with a null or empty item list, produce nothing.
 */
package services;

import es.dorbelor.app.BaseDatos.Models.Service;
import es.dorbelor.app.BaseDatos.Models.ServiceType;
import es.dorbelor.app.data.service.model.Category;
import es.dorbelor.app.data.service.model.CategoryType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CategoryServiceTypeMapper implements ServiceTypeMapper {

    @Override
    public ServiceType[] map(List<Category> categories,
                             es.dorbelor.app.BaseDatos.TiposObjetos.ServiceType serviceType,
                             int parent) {
        List<ServiceType> serviceTypes = new ArrayList<>();
        for (Category category : categories) {
            // Only CATEGORY entries produce output at this level; ITEM entries are handled through
            // their parent category.
            if (category.getType().equals(CategoryType.CATEGORY)) {
                if (category.getItems() != null && !category.getItems().isEmpty()) {
                    ServiceType currentServiceType = buildServiceType(category, serviceType, parent);
                    // Only the first item's type decides. If it is ITEM, every item is built as a
                    // service, even items of other types; otherwise every item goes to the
                    // recursive call, which drops non-CATEGORY items.
                    if (category.getItems().get(0).getType().equals(CategoryType.ITEM)) {
                        currentServiceType.setItemFinal(true);
                        currentServiceType.setServices(buildServices(category.getItems(), category.getId()));
                    } else {
                        currentServiceType.setItemFinal(false);
                        // Children are added before their parent. For example, category 1 holding
                        // category 2, which holds items, gives [type 2 with parent 1, type 1 with
                        // the given parent].
                        serviceTypes.addAll(Arrays.asList(map(category.getItems(), serviceType, category.getId())));
                    }

                    serviceTypes.add(currentServiceType);
                }
            }
        }

        return serviceTypes.toArray(new ServiceType[serviceTypes.size()]);
    }

    /**
     * Copies each entry's fields into a new Service with the given parent id, keeping the input
     * order; no type check is applied to the entries.
     */
    public final Service[] buildServices(List<Category> categories, int parent) {
        List<Service> services = new ArrayList<>();
        for (Category category : categories) {
            Service service = new Service();
            service.setIdService(category.getId());
            service.setTitle(category.getTitle());
            service.setShortDescription(category.getShortDescription());
            service.setLongDescription(category.getLongDescription());
            service.setPrice2(category.getPrice());
            service.setDiscount2(category.getDiscount());
            service.setCurrency(category.getCurrency());
            service.setFree(category.isFree());
            service.setImageId(category.getImage_id());
            service.setImageGuid(category.getImageGuid());
            service.setDeleted(category.isDeleted());
            service.setShowButton(category.isShowButton());
            service.setTextButton(category.getTextButton());
            service.setShowPriceDiscountLabel(category.isShowPriceDiscountLabel());
            service.setShow(category.isShow());
            service.setParent(parent);

            services.add(service);
        }

        return services.toArray(new Service[services.size()]);
    }

    /**
     * The service type takes the category's id, name, description and class type, plus the type
     * tag passed down from the top call and the parent id.
     */
    public final ServiceType buildServiceType(Category category,
                                              es.dorbelor.app.BaseDatos.TiposObjetos.ServiceType serviceType,
                                              int parent) {
        ServiceType service = new ServiceType();
        service.setIdServiceType(category.getId());
        service.setName(category.getName());
        service.setDescription(category.getDescription());
        service.setType(serviceType);
        service.setParent(parent);
        service.setServiceClass(category.getClassType());

        return service;
    }
}
