/*
 * Declares the single call Predicted.getValue makes on each implementation: it passes a patient
 * and a parameter and gets no return value.
 */
package com.zalsaren.smartone.mirPredictedValues;

import com.zalsaren.smartonesdk.Patient;
import com.zalsaren.smartonesdk.SpiroParameter;

public interface iPredicted {
    void getLocalValue(Patient localpatient, SpiroParameter param) throws Exception;
}
