package es.dorbelor.app.REST.Servicios;

import bi.f_2;
import bi.s_2;

import java.util.HashMap;

import zh.b_2;

public interface PromoOriginService {
    /**
     * Both s_2 names must match the two path placeholders.
     */
    @f_2("v1/promoOrigin/{idBuilding}/{origin}")
    b_2<HashMap> getPromoOrigin(@s_2("idBuilding") int idBuilding, @s_2("origin") String origin);
}
