/*
 * Declares the conversion from a category list, a service type tag and a parent id into an array
 * of service types.
 */
package services;

import es.dorbelor.app.BaseDatos.Models.ServiceType;
import es.dorbelor.app.data.service.model.Category;

import java.util.List;

public interface ServiceTypeMapper {
    ServiceType[] map(List<Category> categories, es.dorbelor.app.BaseDatos.TiposObjetos.ServiceType serviceType, int serviceTypeParent);
}
