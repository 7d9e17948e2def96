package es.dorbelor.app.data.places.modelyelp;

/**
 * The opening hours of one place, as the places search answers a schedule request.
 */
public class SchudeleResponse {
}
