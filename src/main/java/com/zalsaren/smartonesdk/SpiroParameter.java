package com.zalsaren.smartonesdk;

/**
 * Codes 1 to 3 select FVC, FEV1 or PEF when a predicted value is requested.
 */
public class SpiroParameter extends Parameter {
    /** * Parameter Identifier of FVC (Code = 1) */
    public static final int PARAMETER_FVC=1;
    /** * Parameter Identifier of FEV1 (Code = 2) */
    public static final int PARAMETER_FEV1=2;
    /** * Parameter Identifier of PEF (Code = 3)  */
    public static final int PARAMETER_PEF=3;


    /** * zScore Value  */
    private double __zScoreValue;
    /** * Upper Limit of Normal value */
    private double __UlnValue;
    /** * Lower Limit of Normal value */
    private double __LlnValue;
    /** * Predicted Value  */
    private double __PredictedValue;

    /** * Get the Lower Limit of Normal value */
    public double getLlnValue(){    return this.__LlnValue;  }

    /** * Get the Upper Limit of Normal value */
    public double getUlnValue(){    return this.__UlnValue;  }

    /** * Set the Lower Limit of Normal value */
    public void setLlnValue(double value){    __LlnValue = value;  }

    /** * Set the Upper Limit of Normal value */
    public void setUlnValue(double value){    __UlnValue = value;  }

    /** * Get the zScore Value */
    public double getzScoreValue(){    return this.__zScoreValue;  }

    /** * Set the zScore Value */
    public void setzScoreValue(double value){    __zScoreValue = value;  }

    /** * Get the Predicted Value */
    public double getPredictedValue(){    return this.__PredictedValue;  }

    /** * Set the Predicted Value */
    public void setPredictedValue(double value){    __PredictedValue = value;  }
}
