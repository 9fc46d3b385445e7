/*
 * Fills SpiroParameter objects with predicted values from a chosen reference set. getValue maps a
 * set code to a new iPredicted implementation and passes the patient and parameter to its
 * getLocalValue. Because that call returns void, any result can only reach the caller through the
 * SpiroParameter object. allPredictedValuesForAuthor runs getValue once for each of 25 parameter
 * codes and collects the objects it filled.
 */
package com.zalsaren.smartone.mirPredictedValues;

import com.zalsaren.smartonesdk.Patient;
import com.zalsaren.smartonesdk.SpiroParameter;

public class Predicted {

    /**
     * Codes 1 to 5 and 18 to 22 each create a fresh implementation on every call. Any other code,
     * such as 6 or 17, does nothing and leaves CurrParam as it was. Exceptions from getLocalValue
     * propagate to the caller.
     */
    public static void getValue(int PredictedCode, Patient CurrPatient, SpiroParameter CurrParam) throws Exception{

        iPredicted currentpredicted = null;

        switch (PredictedCode){

            case 1:
                //Knudson
                currentpredicted = new Knudson();
                currentpredicted.getLocalValue(CurrPatient,CurrParam);
                break;


            case 2:
                //ERS_Knudson
                currentpredicted = new ERS_Knudson();
                currentpredicted.getLocalValue(CurrPatient,CurrParam);
                break;

            case 3:
                //Crapo_Knudson
                currentpredicted = new Crapo_Knudson();
                currentpredicted.getLocalValue(CurrPatient,CurrParam);
                break;

            case 4:
                //ERS_Zapletal
                currentpredicted = new ERS_Zapletal();
                currentpredicted.getLocalValue(CurrPatient,CurrParam);
                break;

            case 5:
                //Barcellona_Zapletal
                currentpredicted = new Barcellona_Zapletal();
                currentpredicted.getLocalValue(CurrPatient,CurrParam);
                break;

            case 18:
                //GLI_Caucasian
                currentpredicted = new GLI_Caucasian();
                currentpredicted.getLocalValue(CurrPatient,CurrParam);
                break;

            case 19:
                //GLI_African_Descendent
                currentpredicted = new GLI_African_Descendent();
                currentpredicted.getLocalValue(CurrPatient,CurrParam);
                break;

            case 20:
                //GLI_North_East_Asia
                currentpredicted = new GLI_North_East_Asia();
                currentpredicted.getLocalValue(CurrPatient,CurrParam);
                break;

            case 21:
                //GLI_South_East_Asia
                currentpredicted = new GLI_South_East_Asia();
                currentpredicted.getLocalValue(CurrPatient,CurrParam);
                break;

            case 22:
                //GLI_Other
                currentpredicted = new GLI_Other();
                currentpredicted.getLocalValue(CurrPatient,CurrParam);
                break;

            default:
                break;
        }
    }
    
    /**
     * The array has 30 slots, but the filter below passes only 25 codes. Slots 0 to 24 therefore
     * hold parameters in ascending code order, and slots 25 to 29 stay null.
     */
    public Object[] allPredictedValuesForAuthor(int predictedCode, Patient currentpatient){
    	
    	// ciclo is the next free slot and advances only for codes that pass the filter, so code 10
    	// lands in slot 5.
    	int ciclo = 0;
    	
    	Object[] zalsarenParameters = new Object[30];
    	
        // parameter codes 1-5, 10-15, 17-27 and 35-37
        for(int i = 1; i <= 37;i++){
        	
        	if(i <= 5 || (i >= 10 && i <= 15) || (i >= 17 && i <= 27) ||(i >= 35 && i <= 37)){

		        SpiroParameter currParam = new SpiroParameter();
		        
		        // The parameter reaches getValue with only its code set by this method.
		        currParam.setCODE(i);
		        
		        try {
		            getValue(predictedCode, currentpatient, currParam);
		        } catch (Exception e) {
		            // A failure is printed rather than rethrown, so the loop goes on to the next
		            // code.
		            e.printStackTrace();
		        }
		        
		        // The parameter is stored even when getValue threw, in whatever state getValue
		        // left it.
		        zalsarenParameters[ciclo] = currParam;
		        
		        ciclo ++;
        	}
        }
        
        return zalsarenParameters;	
    }
}
