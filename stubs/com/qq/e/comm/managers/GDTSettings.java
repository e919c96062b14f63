/*
 * Stand-in for the GDT ad SDK (an ad service): the switch through which a run or test chooses
 * what the stand-in answers: position id (or "*") -> error code; no entry, a placeholder ad.
 */
package com.qq.e.comm.managers;

import java.util.HashMap;
import java.util.Map;

public class GDTSettings {
    public static final Map<String, Integer> errors = new HashMap<>();

    public static int errorFor(String posId) {
        Integer code = errors.containsKey(posId) ? errors.get(posId) : errors.get("*");
        return code == null ? 0 : code;
    }
}
