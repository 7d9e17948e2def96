package es.dorbelor.app.REST.Servicios;

import bi.a_2;
import bi.k_2;
import bi.o_2;
import bi.p_2;
import bi.s_2;

import es.dorbelor.app.REST.model.LogAutoRegister;
import es.dorbelor.app.REST.model.OpeningLogData;

import java.util.HashMap;

import zh.b_2;

public interface UserService {
    /**
     * The user id is a String here, while BatteryService takes an int device id.
     */
    @p_2("v1/user/update/{id}")
    b_2<HashMap> actualizarDatosSmartphone(@s_2("id") String idUser, @a_2 HashMap<String, Object> data);

    @o_2("v1/openingResult")
    b_2<HashMap> logOpening(@a_2 OpeningLogData openingLogData);

    /**
     * The content type is given as one "Name: value" literal, only on this method.
     */
    @k_2("Content-Type: application/json")
    @o_2("v1/appInfo")
    b_2<HashMap> logAutoregistro(@a_2 LogAutoRegister data);
}
