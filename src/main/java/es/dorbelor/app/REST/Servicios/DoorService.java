package es.dorbelor.app.REST.Servicios;

import bi.a_2;
import bi.p_2;
import bi.s_2;

import java.util.HashMap;

import zh.b_2;

public interface DoorService {
    /**
     * data is passed as one String, unlike the map arguments elsewhere.
     */
    @p_2("reception/tracker/{tracker}")
    b_2<HashMap> sendCallReception(@s_2("tracker") String tracker, @a_2 String data);
}
