package es.dorbelor.app.REST.Servicios;

import bi.a_2;
import bi.o_2;
import bi.s_2;

import java.util.HashMap;

import zh.b_2;

public interface ServicesService {
    /**
     * The s_2 name must stay equal to the {version} placeholder in the path.
     */
    @o_2("contractedServices/{version}")
    b_2<HashMap> getContractedServices(@a_2 HashMap<String, Object> data, @s_2("version") String version);
}
