/*
 * Eagerly created singleton that holds one shared Object array for the whole process, plus a
 * static decimal-rounding helper.
 */
package com.zalsaren.smartone;

public class GlobalAPP {

    private static GlobalAPP ourInstance = new GlobalAPP();



    public static GlobalAPP getInstance() {
        return ourInstance;
    }

    private GlobalAPP() {
    }



    private Object[] aValue;

    public void setObject(Object[] value){
        aValue = value;
    }

    public Object[] getObject()
    {
        return aValue;
    }

    /**
     * Scales up by 10^places, rounds half up and scales back down, so round(1.2367, 2) gives 124 /
     * 100 = 1.24. A negative places value throws.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

}
