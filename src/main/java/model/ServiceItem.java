package model;

/**
 * An entry of a service-type list screen.
 */
public class ServiceItem {
}
