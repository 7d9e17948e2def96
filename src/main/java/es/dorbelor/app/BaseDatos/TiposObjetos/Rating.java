package es.dorbelor.app.BaseDatos.TiposObjetos;

/**
 * Guest rating of a stay. EMPTY (index 0) is not rated yet; the checkout dialog takes the constant at the index of the stars given.
 */
public enum Rating {
    EMPTY, ONE, TWO, THREE, FOUR, FIVE
}
