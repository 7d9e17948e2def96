package es.dorbelor.app.REST.Servicios;

import bi.a_2;
import bi.o_2;
import bi.p_2;
import bi.s_2;

import java.util.HashMap;

import zh.b_2;

public interface BatteryService {
    @o_2("battery")
    b_2<HashMap> updateBatteries(@a_2 HashMap<String, Object> data);

    /**
     * The s_2 name must stay equal to the {id_device} placeholder in the path.
     */
    @p_2("device/battery/{id_device}")
    b_2<HashMap> updateBattery(@s_2("id_device") int idDevice, @a_2 HashMap<String, Integer> data);
}
