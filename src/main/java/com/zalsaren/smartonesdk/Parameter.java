package com.zalsaren.smartonesdk;

/**
 * A plain value holder; SpiroParameter adds the predicted and normal-limit values.
 */
public  class    Parameter {
    private float __MeasuredValue;
    private String __ParameterName;
    private String __MeasureUnit;
    /**
     * The code selects which value is computed; SpiroParameter defines 1, 2 and 3.
     */
    private int __CODE;


    public Parameter(){    }


    /**
     * Stored as an int but set from a byte, so only -128 to 127 can be stored.
     */
    private int __TrialTypeCode;

    /** * Get the Measured Value of Parameter */
    public float getMeasuredValue(){    return this.__MeasuredValue;  }

    /** * Set the Measured Value of Parameter */
    public void setMeasuredValue(float Value){    this.__MeasuredValue = Value;  }

    /** * Get the Parameter Name */
    public String getParameterName(){    return this.__ParameterName;  }

    /** * Set the Parameter Name  */
    public void setParameterName(String Name){    this.__ParameterName = Name;  }

    /** * Get the Measure Unit of Parameter */
    public String getMeasureUnit(){    return this.__MeasureUnit;  }

    /** * Set the Measure Unit of Parameter */
    public void setMeasureUnit(String Value){    this.__MeasureUnit = Value;  }

    /** * Get the CODE of Parameter */
    public int getCODE(){    return this.__CODE;  }

    /** * Set the CODE of Parameter  */
    public void setCODE(int Code){    this.__CODE = Code;  }

    /** * Get the Trial Type Code of Parameter */
    public int getTrialTypeCode(){    return this.__TrialTypeCode;  }

    /** * Set the Trial Type Code of Parameter  */
    public void setTrialTypeCode(byte TrialTypeCode){    this.__TrialTypeCode = TrialTypeCode;  }
}
