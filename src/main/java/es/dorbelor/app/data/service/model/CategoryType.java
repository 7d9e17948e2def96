package es.dorbelor.app.data.service.model;

/**
 * A node of the services tree: a category holding other nodes, or an item (a service).
 */
public enum CategoryType {
    CATEGORY,
    ITEM
}
