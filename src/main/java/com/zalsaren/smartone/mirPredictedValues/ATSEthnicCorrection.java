/*
 * Adjusts the predicted values held in SpiroParameter objects to suit a patient's ethnic group.
 * ethnicGroupCorrection reads a parameter's predicted value and code, and turns the patient's
 * ethnic code into a group number through ethnicCorrectionWithPredictedCode. It then multiplies by
 * a factor chosen by group and code, always between 0.85 and 1.00. ethnicGroupCorrectionELA works
 * on one FEV1 number instead: it switches on the raw ethnic code without that mapping and divides
 * by a per-group factor. The class has no fields, so one instance can serve any number of patients
 * and parameters in any order.
 */
package com.zalsaren.smartone.mirPredictedValues;

import com.zalsaren.smartonesdk.Patient;
import com.zalsaren.smartonesdk.SpiroParameter;

/**
 * Ethnical Correction of the Predicted values according to American Thoracic
 * Society tables.
 *
 */

public class ATSEthnicCorrection {
   
    /**
     * There are no fields to set up; every method works only from its arguments.
     */
    public ATSEthnicCorrection() {
    }

    /**
     * Returns the corrected value rather than storing it, so the caller must keep the result. The
     * lookup has two levels: the mapped group picks an inner table, then the parameter code picks
     * the factor. Groups 1, 2, 3, 10, 11, 13 and 14 return the value untouched for every code. For
     * example, group 4 with code 1 and a predicted value of 4.00 returns 3.56.
     */
    public double ethnicGroupCorrection(SpiroParameter LocalParameter,Patient localpatient) throws Exception{

        // This is the only input value that is scaled. Every branch returns either this value or
        // this value times a factor no greater than 1.00.
        double predictedvalue = LocalParameter.getPredictedValue();
        // CODE selects the row within a group's table. A code with no row falls to that group's
        // default and comes back unscaled.
        int idpredictedCode = LocalParameter.getCODE();
        // The group comes from the mapped code, not the raw one, so the raw GLI codes 18 to 22
        // never reach cases 18 to 22 here. They arrive as group 1 or group 9.
        int idEthnicCorrection = ethnicCorrectionWithPredictedCode(localpatient);

        // Every inner switch below ends in a default that returns. Because of that, no group case
        // can fall through into the next group's case, even though none of them uses break.
        switch (idEthnicCorrection){

            // Groups 1 to 3 apply no factor to any parameter code, and ethnicGroupCorrectionELA
            // also returns FEV1 unchanged for these three groups.
            case 1: 	//Caucasian
                return predictedvalue;

            case 2:	    //Mexican American		Malay = East Asian
                return predictedvalue;

            // Group 3 has no label in this method, but its behaviour matches groups 1 and 2: the
            // value is returned as read.
            case 3:
                return predictedvalue;

            // Group 4 splits the listed codes into two sets. Codes 1, 2, 11, 12, 17, 18, 23 to 28
            // and 33 are multiplied by 0.89. Codes 3, 4, 5, 10, 13, 14, 15, 19 to 22 and 35 to 37
            // are multiplied by 1.00. For example, a predicted value of 4.00 under code 1 becomes
            // 3.56, while the same value under code 3 stays 4.00.
            case 4:	    //North East Asia (Vietnamese , Korean) =Chinese
                switch (idpredictedCode){
                    case 1:	//CODE_VC_STATIC_PRED
                        // The 0.89 factor here must stay in step with the FEV1 divisor for group 4
                        // in ethnicGroupCorrectionELA.
                        return predictedvalue * 0.89;
                    case 2:	//CODE_VC_MAX_PRED
                        return predictedvalue * 0.89;
                    case 3:	//CODE_FVC_PRED_
                        // A factor of 1.00 returns the value exactly as read, because multiplying
                        // a double by 1.0 leaves it unchanged. These rows behave the same as the
                        // default.
                        return predictedvalue * 1.00;
                    case 4:	//CODE_FEV1_PRED
                        return predictedvalue * 1.00;
                    case 5:	//CODE_PEF_PRED
                        return predictedvalue * 1.00;
                    case 10:	//CODE_IC_PRED
                        return predictedvalue * 1.00;
                    case 11:	//CODE_TLC_HE_STATISTIC_PRED
                        return predictedvalue * 0.89;
                    case 12:	//CODE_TLC_HE_DYNAIMIC_PRED
                        return predictedvalue * 0.89;
                    case 13:	//CODE_TLC_HE_INTERPOLATIC_PRED
                        return predictedvalue * 1.00;
                    case 14:	//CODE_TLC_GAS_HE_PR
                        return predictedvalue * 1.00;
                    case 15:	//CODE_FRC_HE_PRED
                        return predictedvalue * 1.00;
                    case 17:	//CODE_FRC_GAS_PRED
                        return predictedvalue * 0.89;
                    case 18:	//CODE_FRC_GAS_MON_PRED
                        return predictedvalue * 0.89;
                    case 19:	//CODE_TLC_HE_SF6_PRED
                        return predictedvalue * 1.00;
                    case 20:	//CODE_TLC_GAS_SF6_PRED
                        return predictedvalue * 1.00;
                    case 21:	//CODE_FRC_HE_SF6_PRED
                        return predictedvalue * 1.00;
                    case 22:	//CODE_FRC_GAS_SF6_PRED
                        return predictedvalue * 1.00;
                    case 23:	//CODE_RV_HE_STATISTIC_PRED
                        return predictedvalue * 0.89;
                    case 24:	//CODE_RV_HE_DYNAMIC_PRED
                        return predictedvalue * 0.89;
                    case 25:	//CODE_RV_HE_INTERPOLATIC_PRED
                        return predictedvalue * 0.89;
                    case 26:	//CODE_RV_GAS_HE_PRED
                        return predictedvalue * 0.89;
                    case 27:	//CODE_RV_HE_MONOGRAPH_PRED
                        return predictedvalue * 0.89;
                    case 28:	//CODE_TLC_HE_MONOGRAPH_PRED
                        return predictedvalue * 0.89;
                    case 33:	//CODE_ERV_STATIC_PRED
                        return predictedvalue * 0.89;
                    case 35:	//CODE_VC_CAL_PRED
                        return predictedvalue * 1.00;
                    case 36:	//CODE_VC_QDC_PRED
                        return predictedvalue * 1.00;
                    case 37:	//CODE_VC_CBS_PRED
                        return predictedvalue * 1.00;
                    // Codes with no row, such as 6 to 9, 16, 29 to 32, 34, anything above 37, or
                    // zero and below, keep the raw value in this group as well.
                    default:    
                        return predictedvalue;   
             
                }
                
            // Group 5 uses the same code split as group 4, with 0.90 in place of 0.89. For
            // example, a predicted value of 6.00 under code 11 becomes 5.40, while code 13 leaves
            // 6.00 as it is.
            case 5:	//east Asian (T)
                switch (idpredictedCode){
                    case 1:	//CODE_VC_STATIC_PRED
                        // The 0.90 used here matches the divisor ethnicGroupCorrectionELA applies
                        // for group 5.
                        return predictedvalue * 0.90;
                    case 2:	//CODE_VC_MAX_PRED
                        return predictedvalue * 0.90;
                    case 3:	//CODE_FVC_PRED_
                        return predictedvalue * 1.00;
                    case 4:	//CODE_FEV1_PRED
                        return predictedvalue * 1.00;
                    case 5:	//CODE_PEF_PRED
                        return predictedvalue * 1.00;
                    case 10:	//CODE_IC_PRED
                        return predictedvalue * 1.00;
                    case 11:	//CODE_TLC_HE_STATISTIC_PRED
                        return predictedvalue * 0.90;
                    case 12:	//CODE_TLC_HE_DYNAIMIC_PRED
                        return predictedvalue * 0.90;
                    case 13:	//CODE_TLC_HE_INTERPOLATIC_PRED
                        return predictedvalue * 1.00;
                    case 14:	//CODE_TLC_GAS_HE_PR
                        return predictedvalue * 1.00;
                    case 15:	//CODE_FRC_HE_PRED
                        return predictedvalue * 1.00;
                    case 17:	//CODE_FRC_GAS_PRED
                        return predictedvalue * 0.90;
                    case 18:	//CODE_FRC_GAS_MON_PRED
                        return predictedvalue * 0.90;
                    case 19:	//CODE_TLC_HE_SF6_PRED
                        return predictedvalue * 1.00;
                    case 20:	//CODE_TLC_GAS_SF6_PRED
                        return predictedvalue * 1.00;
                    case 21:	//CODE_FRC_HE_SF6_PRED
                        return predictedvalue * 1.00;
                    case 22:	//CODE_FRC_GAS_SF6_PRED
                        return predictedvalue * 1.00;
                    case 23:	//CODE_RV_HE_STATISTIC_PRED
                        return predictedvalue * 0.90;
                    case 24:	//CODE_RV_HE_DYNAMIC_PRED
                        return predictedvalue * 0.90;
                    case 25:	//CODE_RV_HE_INTERPOLATIC_PRED
                        return predictedvalue * 0.90;
                    case 26:	//CODE_RV_GAS_HE_PRED
                        return predictedvalue * 0.90;
                    case 27:	//CODE_RV_HE_MONOGRAPH_PRED
                        return predictedvalue * 0.90;
                    case 28:	//CODE_TLC_HE_MONOGRAPH_PRED
                        return predictedvalue * 0.90;
                    case 33:	//CODE_ERV_STATIC_PRED
                        return predictedvalue * 0.90;
                    case 35:	//CODE_VC_CAL_PRED
                        return predictedvalue * 1.00;
                    case 36:	//CODE_VC_QDC_PRED
                        return predictedvalue * 1.00;
                    case 37:	//CODE_VC_CBS_PRED
                        return predictedvalue * 1.00;
                    default:    
                        // Unlisted codes return the value unscaled, which also stops execution
                        // from reaching the group 6 case.
                        return predictedvalue;  
                }
               
                
            // Group 6 has the same factors as group 5, code for code. For example, code 23 with a
            // predicted value of 1.50 gives 1.35, and code 20 with 1.50 gives 1.50.
            case 6://Southeast Asian
                switch (idpredictedCode){
                    case 1:	//CODE_VC_STATIC_PRED
                        return predictedvalue * 0.90;
                    case 2:	//CODE_VC_MAX_PRED
                        return predictedvalue * 0.90;
                    case 3:	//CODE_FVC_PRED_
                        return predictedvalue * 1.00;
                    case 4:	//CODE_FEV1_PRED
                        return predictedvalue * 1.00;
                    case 5:	//CODE_PEF_PRED
                        return predictedvalue * 1.00;
                    case 10:	//CODE_IC_PRED
                        return predictedvalue * 1.00;
                    case 11:	//CODE_TLC_HE_STATISTIC_PRED
                        return predictedvalue * 0.90;
                    case 12:	//CODE_TLC_HE_DYNAIMIC_PRED
                        return predictedvalue * 0.90;
                    case 13:	//CODE_TLC_HE_INTERPOLATIC_PRED
                        return predictedvalue * 1.00;
                    case 14:	//CODE_TLC_GAS_HE_PR
                        return predictedvalue * 1.00;
                    case 15:	//CODE_FRC_HE_PRED
                        return predictedvalue * 1.00;
                   case 17:	//CODE_FRC_GAS_PRED
                        return predictedvalue * 0.90;
                    case 18:	//CODE_FRC_GAS_MON_PRED
                        return predictedvalue * 0.90;
                    case 19:	//CODE_TLC_HE_SF6_PRED
                        return predictedvalue * 1.00;
                    case 20:	//CODE_TLC_GAS_SF6_PRED
                        return predictedvalue * 1.00;
                    case 21:	//CODE_FRC_HE_SF6_PRED
                        return predictedvalue * 1.00;
                    case 22:	//CODE_FRC_GAS_SF6_PRED
                        return predictedvalue * 1.00;
                    case 23:	//CODE_RV_HE_STATISTIC_PRED
                        return predictedvalue * 0.90;
                    case 24:	//CODE_RV_HE_DYNAMIC_PRED
                        return predictedvalue * 0.90;
                    case 25:	//CODE_RV_HE_INTERPOLATIC_PRED
                        return predictedvalue * 0.90;
                    case 26:	//CODE_RV_GAS_HE_PRED
                        return predictedvalue * 0.90;
                    case 27:	//CODE_RV_HE_MONOGRAPH_PRED
                        return predictedvalue * 0.90;
                    case 28:	//CODE_TLC_HE_MONOGRAPH_PRED
                        return predictedvalue * 0.90;
                    case 33:	//CODE_ERV_STATIC_PRED
                        return predictedvalue * 0.90;
                    case 35:	//CODE_VC_CAL_PRED
                        return predictedvalue * 1.00;
                    case 36:	//CODE_VC_QDC_PRED
                        return predictedvalue * 1.00;
                    case 37:	//CODE_VC_CBS_PRED
                        return predictedvalue * 1.00;
                    default:    
                        return predictedvalue;  
                }
                
               
                
            // Group 7 uses 0.87, the smallest factor among groups 4 to 9, on the same set of
            // codes. For example, a predicted value of 5.00 under code 2 becomes 4.35.
            // ethnicGroupCorrectionELA divides by the same 0.87 for group 7.
            case 7://South & Central Asia
                switch (idpredictedCode){
                    case 1:	//CODE_VC_STATIC_PRED
                        // Codes 1 and 2 always share one factor within a group, so changing one
                        // without the other makes the two codes diverge for this group only.
                        return predictedvalue * 0.87;
                    case 2:	//CODE_VC_MAX_PRED
                        return predictedvalue * 0.87;
                    case 3:	//CODE_FVC_PRED_
                        return predictedvalue * 1.00;
                    case 4:	//CODE_FEV1_PRED
                        return predictedvalue * 1.00;
                    case 5:	//CODE_PEF_PRED
                        return predictedvalue * 1.00;
                    case 10:	//CODE_IC_PRED
                        return predictedvalue * 1.00;
                    case 11:	//CODE_TLC_HE_STATISTIC_PRED
                        return predictedvalue * 0.87;
                    case 12:	//CODE_TLC_HE_DYNAIMIC_PRED
                        return predictedvalue * 0.87;
                    case 13:	//CODE_TLC_HE_INTERPOLATIC_PRED
                        return predictedvalue * 1.00;
                    case 14:	//CODE_TLC_GAS_HE_PR
                        return predictedvalue * 1.00;
                    case 15:	//CODE_FRC_HE_PRED
                        return predictedvalue * 1.00;
                    case 17:	//CODE_FRC_GAS_PRED
                        return predictedvalue * 0.87;
                    case 18:	//CODE_FRC_GAS_MON_PRED
                        return predictedvalue * 0.87;
                    case 19:	//CODE_TLC_HE_SF6_PRED
                        return predictedvalue * 1.00;
                    case 20:	//CODE_TLC_GAS_SF6_PRED
                        return predictedvalue * 1.00;
                    case 21:	//CODE_FRC_HE_SF6_PRED
                        return predictedvalue * 1.00;
                    case 22:	//CODE_FRC_GAS_SF6_PRED
                        return predictedvalue * 1.00;
                    case 23:	//CODE_RV_HE_STATISTIC_PRED
                        return predictedvalue * 0.87;
                    case 24:	//CODE_RV_HE_DYNAMIC_PRED
                        return predictedvalue * 0.87;
                    case 25:	//CODE_RV_HE_INTERPOLATIC_PRED
                        return predictedvalue * 0.87;
                    case 26:	//CODE_RV_GAS_HE_PRED
                        return predictedvalue * 0.87;
                    case 27:	//CODE_RV_HE_MONOGRAPH_PRED
                        return predictedvalue * 0.87;
                    case 28:	//CODE_TLC_HE_MONOGRAPH_PRED
                        return predictedvalue * 0.87;
                    case 33:	//CODE_ERV_STATIC_PRED
                        return predictedvalue * 0.87;
                    case 35:	//CODE_VC_CAL_PRED
                        return predictedvalue * 1.00;
                    case 36:	//CODE_VC_QDC_PRED
                        return predictedvalue * 1.00;
                    case 37:	//CODE_VC_CBS_PRED
                        return predictedvalue * 1.00;
                    default:    
                        // This default is what keeps group 7 from falling through into group 8 for
                        // unlisted codes.
                        return predictedvalue;  
                }
                
            // Group 8 repeats the 0.90 table of groups 5 and 6. For example, a predicted value of
            // 3.00 under code 17 becomes 2.70, and under code 15 it stays 3.00.
            case 8:	//Indian
                switch (idpredictedCode){
                    case 1:	//CODE_VC_STATIC_PRED
                        return predictedvalue * 0.90;
                    case 2:	//CODE_VC_MAX_PRED
                        return predictedvalue * 0.90;
                    case 3:	//CODE_FVC_PRED_
                        return predictedvalue * 1.00;
                    case 4:	//CODE_FEV1_PRED
                        return predictedvalue * 1.00;
                    case 5:	//CODE_PEF_PRED
                        return predictedvalue * 1.00;
                    case 10:	//CODE_IC_PRED
                        return predictedvalue * 1.00;
                    case 11:	//CODE_TLC_HE_STATISTIC_PRED
                        return predictedvalue * 0.90;
                    case 12:	//CODE_TLC_HE_DYNAIMIC_PRED
                        return predictedvalue * 0.90;
                    case 13:	//CODE_TLC_HE_INTERPOLATIC_PRED
                        return predictedvalue * 1.00;
                    case 14:	//CODE_TLC_GAS_HE_PR
                        return predictedvalue * 1.00;
                    case 15:	//CODE_FRC_HE_PRED
                        return predictedvalue * 1.00;
                    case 17:	//CODE_FRC_GAS_PRED
                        return predictedvalue * 0.90;
                    case 18:	//CODE_FRC_GAS_MON_PRED
                        return predictedvalue * 0.90;
                    case 19:	//CODE_TLC_HE_SF6_PRED
                        return predictedvalue * 1.00;
                    case 20:	//CODE_TLC_GAS_SF6_PRED
                        return predictedvalue * 1.00;
                    case 21:	//CODE_FRC_HE_SF6_PRED
                        return predictedvalue * 1.00;
                    case 22:	//CODE_FRC_GAS_SF6_PRED
                        return predictedvalue * 1.00;
                    case 23:	//CODE_RV_HE_STATISTIC_PRED
                        return predictedvalue * 0.90;
                    case 24:	//CODE_RV_HE_DYNAMIC_PRED
                        return predictedvalue * 0.90;
                    case 25:	//CODE_RV_HE_INTERPOLATIC_PRED
                        return predictedvalue * 0.90;
                    case 26:	//CODE_RV_GAS_HE_PRED
                        return predictedvalue * 0.90;
                    case 27:	//CODE_RV_HE_MONOGRAPH_PRED
                        return predictedvalue * 0.90;
                    case 28:	//CODE_TLC_HE_MONOGRAPH_PRED
                        return predictedvalue * 0.90;
                    case 33:	//CODE_ERV_STATIC_PRED
                        return predictedvalue * 0.90;
                    case 35:	//CODE_VC_CAL_PRED
                        return predictedvalue * 1.00;
                    case 36:	//CODE_VC_QDC_PRED
                        return predictedvalue * 1.00;
                    case 37:	//CODE_VC_CBS_PRED
                        return predictedvalue * 1.00;
                    default:    
                        return predictedvalue;  
                }
                
            // Group 9 is also where a patient with raw ethnic code 19 lands after mapping, so such
            // a patient gets this 0.90 table. For example, code 18 with a predicted value of 2.00
            // gives 1.80.
            case 9: //Latin America Descendent

                switch (idpredictedCode){
                    case 1:	//CODE_VC_STATIC_PRED
                        return predictedvalue * 0.90;
                    case 2:	//CODE_VC_MAX_PRED
                        return predictedvalue * 0.90;
                    case 3:	//CODE_FVC_PRED_
                        return predictedvalue * 1.00;
                    case 4:	//CODE_FEV1_PRED
                        return predictedvalue * 1.00;
                    case 5:	//CODE_PEF_PRED
                        return predictedvalue * 1.00;
                    case 10:	//CODE_IC_PRED
                        return predictedvalue * 1.00;
                    case 11:	//CODE_TLC_HE_STATISTIC_PRED
                        return predictedvalue * 0.90;
                    case 12:	//CODE_TLC_HE_DYNAIMIC_PRED
                        return predictedvalue * 0.90;
                    case 13:	//CODE_TLC_HE_INTERPOLATIC_PRED
                        return predictedvalue * 1.00;
                    case 14:	//CODE_TLC_GAS_HE_PR
                        return predictedvalue * 1.00;
                    case 15:	//CODE_FRC_HE_PRED
                        return predictedvalue * 1.00;
                    case 17:	//CODE_FRC_GAS_PRED
                        return predictedvalue * 0.90;
                    case 18:	//CODE_FRC_GAS_MON_PRED
                        return predictedvalue * 0.90;
                    case 19:	//CODE_TLC_HE_SF6_PRED
                        return predictedvalue * 1.00;
                    case 20:	//CODE_TLC_GAS_SF6_PRED
                        return predictedvalue * 1.00;
                    case 21:	//CODE_FRC_HE_SF6_PRED
                        return predictedvalue * 1.00;
                    case 22:	//CODE_FRC_GAS_SF6_PRED
                        return predictedvalue * 1.00;
                    case 23:	//CODE_RV_HE_STATISTIC_PRED
                        return predictedvalue * 0.90;
                    case 24:	//CODE_RV_HE_DYNAMIC_PRED
                        return predictedvalue * 0.90;
                    case 25:	//CODE_RV_HE_INTERPOLATIC_PRED
                        return predictedvalue * 0.90;
                    case 26:	//CODE_RV_GAS_HE_PRED
                        return predictedvalue * 0.90;
                    case 27:	//CODE_RV_HE_MONOGRAPH_PRED
                        return predictedvalue * 0.90;
                    case 28:	//CODE_TLC_HE_MONOGRAPH_PRED
                        return predictedvalue * 0.90;
                    case 33:	//CODE_ERV_STATIC_PRED
                        return predictedvalue * 0.90;
                    case 35:	//CODE_VC_CAL_PRED
                        return predictedvalue * 1.00;
                    case 36:	//CODE_VC_QDC_PRED
                        return predictedvalue * 1.00;
                    case 37:	//CODE_VC_CBS_PRED
                        return predictedvalue * 1.00;
                    default:    
                            return predictedvalue;
                }
    
                
            // Group 10 returns before any code lookup, so even codes that are scaled in other
            // groups, such as 1 or 11, come back unchanged. ethnicGroupCorrectionELA does the same
            // for group 10.
            case 10:	//Multiethnic
                    //todos coficientes são 1
                    return predictedvalue;

            // Group 11 has no case in ethnicGroupCorrectionELA. It reaches the default there and
            // is also left unchanged.
            case 11:	//Northen and Easten European
                //todos coficientes são 1
                return predictedvalue;

            // Group 12 uses 0.85, the smallest factor anywhere in this method, on the same codes
            // as the other scaled groups. For example, a predicted value of 4.00 under code 1
            // becomes 3.40.
            case 12:		//Quemchua Indian
                switch (idpredictedCode){
                    case 1:	//CODE_VC_STATIC_PRED
                        return predictedvalue * 0.85;
                    case 2:	//CODE_VC_MAX_PRED
                        return predictedvalue * 0.85;
                    case 3:	//CODE_FVC_PRED_
                        return predictedvalue * 1.00;
                    case 4:	//CODE_FEV1_PRED
                        return predictedvalue * 1.00;
                    case 5:	//CODE_PEF_PRED
                        return predictedvalue * 1.00;
                    case 10:	//CODE_IC_PRED
                        return predictedvalue * 1.00;
                    case 11:	//CODE_TLC_HE_STATISTIC_PRED
                        return predictedvalue * 0.85;
                    case 12:	//CODE_TLC_HE_DYNAIMIC_PRED
                        return predictedvalue * 0.85;
                    case 13:	//CODE_TLC_HE_INTERPOLATIC_PRED
                        return predictedvalue * 1.00;
                    case 14:	//CODE_TLC_GAS_HE_PR
                        return predictedvalue * 1.00;
                    case 15:	//CODE_FRC_HE_PRED
                        return predictedvalue * 1.00;
                    case 17:	//CODE_FRC_GAS_PRED
                        return predictedvalue * 0.85;
                    case 18:	//CODE_FRC_GAS_MON_PRED
                        return predictedvalue * 0.85;
                    case 19:	//CODE_TLC_HE_SF6_PRED
                        return predictedvalue * 1.00;
                    case 20:	//CODE_TLC_GAS_SF6_PRED
                        return predictedvalue * 1.00;
                    case 21:	//CODE_FRC_HE_SF6_PRED
                        return predictedvalue * 1.00;
                    case 22:	//CODE_FRC_GAS_SF6_PRED
                        return predictedvalue * 1.00;
                    case 23:	//CODE_RV_HE_STATISTIC_PRED
                        return predictedvalue * 0.85;
                    case 24:	//CODE_RV_HE_DYNAMIC_PRED
                        return predictedvalue * 0.85;
                    case 25:	//CODE_RV_HE_INTERPOLATIC_PRED
                        return predictedvalue * 0.85;
                    case 26:	//CODE_RV_GAS_HE_PRED
                        return predictedvalue * 0.85;
                    case 27:	//CODE_RV_HE_MONOGRAPH_PRED
                        return predictedvalue * 0.85;
                    case 28:	//CODE_TLC_HE_MONOGRAPH_PRED
                        return predictedvalue * 0.85;
                    case 33:	//CODE_ERV_STATIC_PRED
                        return predictedvalue * 0.85;
                    case 35:	//CODE_VC_CAL_PRED
                        return predictedvalue * 1.00;
                    case 36:	//CODE_VC_QDC_PRED
                        return predictedvalue * 1.00;
                    case 37:	//CODE_VC_CBS_PRED
                        return predictedvalue * 1.00;
                    default:    
                            return predictedvalue;
                }
                
            // Group 13 is left unchanged both here and in ethnicGroupCorrectionELA.
            case 13:	//Indigenous Australian
                //todos coficientes são 1
                return predictedvalue;

            // Group 14 is likewise unchanged in both methods, for every parameter code.
            case 14:	//Mediterranean
                //todos coficientes são 1
                return predictedvalue;

            // Group 15 scales the usual codes by 0.88, while ethnicGroupCorrectionELA returns FEV1
            // unchanged for group 15 and applies 0.88 to group 17 instead. For example, a
            // predicted value of 1.50 under code 23 becomes 1.32.
            case 15:	//Tropical Africans
                switch (idpredictedCode){
                    case 1:	//CODE_VC_STATIC_PRED
                        return predictedvalue * 0.88;
                    case 2:	//CODE_VC_MAX_PRED
                        return predictedvalue * 0.88;
                    case 3:	//CODE_FVC_PRED_
                        return predictedvalue * 1.00;
                    case 4:	//CODE_FEV1_PRED
                        return predictedvalue * 1.00;
                    case 5:	//CODE_PEF_PRED
                        return predictedvalue * 1.00;
                    case 10:	//CODE_IC_PRED
                        return predictedvalue * 1.00;
                    case 11:	//CODE_TLC_HE_STATISTIC_PRED
                        return predictedvalue * 0.88;
                    case 12:	//CODE_TLC_HE_DYNAIMIC_PRED
                        return predictedvalue * 0.88;
                    case 13:	//CODE_TLC_HE_INTERPOLATIC_PRED
                        return predictedvalue * 1.00;
                    case 14:	//CODE_TLC_GAS_HE_PR
                        return predictedvalue * 1.00;
                    case 15:	//CODE_FRC_HE_PRED
                        return predictedvalue * 1.00;
                   case 17:	//CODE_FRC_GAS_PRED
                        return predictedvalue * 0.88;
                    case 18:	//CODE_FRC_GAS_MON_PRED
                        return predictedvalue * 0.88;
                    case 19:	//CODE_TLC_HE_SF6_PRED
                        return predictedvalue * 1.00;
                    case 20:	//CODE_TLC_GAS_SF6_PRED
                        return predictedvalue * 1.00;
                    case 21:	//CODE_FRC_HE_SF6_PRED
                        return predictedvalue * 1.00;
                    case 22:	//CODE_FRC_GAS_SF6_PRED
                        return predictedvalue * 1.00;
                    case 23:	//CODE_RV_HE_STATISTIC_PRED
                        return predictedvalue * 0.88;
                    case 24:	//CODE_RV_HE_DYNAMIC_PRED
                        return predictedvalue * 0.88;
                    case 25:	//CODE_RV_HE_INTERPOLATIC_PRED
                        return predictedvalue * 0.88;
                    case 26:	//CODE_RV_GAS_HE_PRED
                        return predictedvalue * 0.88;
                    case 27:	//CODE_RV_HE_MONOGRAPH_PRED
                        return predictedvalue * 0.88;
                    case 28:	//CODE_TLC_HE_MONOGRAPH_PRED
                        return predictedvalue * 0.88;
                    case 33:	//CODE_ERV_STATIC_PRED
                        return predictedvalue * 0.88;
                    case 35:	//CODE_VC_CAL_PRED
                        return predictedvalue * 1.00;
                    case 36:	//CODE_VC_QDC_PRED
                        return predictedvalue * 1.00;
                    case 37:	//CODE_VC_CBS_PRED
                        return predictedvalue * 1.00;
                    default:    
                        // This return is the last inner default; the outer default below only
                        // handles group numbers that have no case at all.
                        return predictedvalue;   
                }

            // Groups 16 and 17, and any unknown code, leave the value unchanged here, even though
            // ethnicGroupCorrectionELA has divisors for 16 and 17.
            default:
                return predictedvalue;
        }
    }




    /**
     * Divides the FEV1 value by the factor for the patient's group, the reverse of the
     * multiplication in ethnicGroupCorrection; for group 4, 3.56 / 0.89 gives 4.00. The divisors
     * are constants below or equal to 1, so the result is never smaller than the input for a
     * positive FEV1.
     */
    public  double ethnicGroupCorrectionELA(double FEV1, Patient localpatient) throws Exception {
        // The raw code is used here without ethnicCorrectionWithPredictedCode. So a patient with
        // code 19 gets FEV1 unchanged here, but the group 9 factors in ethnicGroupCorrection. A
        // null patient throws NullPointerException at this call.
        int idEthnicCorrection = localpatient.getEthnicCode();

        // Every case returns directly, so the order of the cases has no effect and none can fall
        // through.
        switch (idEthnicCorrection){

            case 1: 	//Caucasian
            	return FEV1;
                

            case 2:	    //Mexican American		Malay = East Asian
            	return FEV1;
            	
            case 3:		//American Black , Negroid, African Black, Somali, Ethipian
				return FEV1;
				
            case 4:	    //North East Asia (Vietnamese , Korean) =Chinese
            	// Example: an FEV1 of 2.67 divided by 0.89 gives 3.00.
            	return FEV1/0.89;

            case 5:		//East Asian
            	// Groups 5, 6, 8 and 9 share the 0.90 divisor, so an FEV1 of 2.70 becomes 3.00 for
            	// each of them.
            	return FEV1/0.90;
            
            case 6: //Southeast Asian
            	return FEV1/0.90;

            case 7://South & Central Asia				Punjabi,Gurkhalif,Iranian,Afghan = East Indian
            	// 0.87 is the smallest divisor among groups 4 to 9, so group 7 raises FEV1 the
            	// most; 2.61 becomes 3.00.
            	return FEV1/0.87;

            case 8:	//Indian
            	return FEV1/0.90;
            
            case 9: //Latin America Descendent

            	return FEV1/0.90;
              
            case 10:	//Multiethnic
            	// Group 10 is unchanged, matching ethnicGroupCorrection. Group 11 has no case and
            	// falls to the default.
            	return FEV1;

            // Group 12 returns FEV1 unchanged here, while ethnicGroupCorrection scales it by 0.85.
            // Code 16 uses the 0.85 divisor instead.
            case 12:		//Quemchua Indian
            	return FEV1;
            	
            case 13:	//Indigenous Australian
            	return FEV1;

            case 14:	//Mediterranean
            	return FEV1;

            case 15:	//Tropical Africans
            	// Group 15 is unchanged here, while ethnicGroupCorrection scales its listed codes
            	// by 0.88.
            	return FEV1;

            case 16:	//Tropical US  (native Indian , Quemcha) Indian Inca , Andine Indian
            	// Example: an FEV1 of 3.40 divided by 0.85 gives 4.00.
            	return FEV1/0.85;
            
            case 17:	//Other Northeast Asian
            	// Example: an FEV1 of 3.52 divided by 0.88 gives 4.00. This is the only case that
            	// uses 0.88 in this method.
            	return FEV1/0.88;
            	
            // Codes 18 to 22 are the ones ethnicCorrectionWithPredictedCode remaps. This method
            // does not remap them, and each of these cases returns FEV1 unchanged.
            case 18:
            	return FEV1;
            	
            case 19:
            	return FEV1;
            	
            case 20:
            	return FEV1;
            	
            case 21:
            	return FEV1;
            	
            case 22:
            	return FEV1;

            // Any other code, including 11, zero, negatives and anything above 22, leaves FEV1
            // unchanged.
            default:
                return FEV1;
        }
    }


    /**
     * Maps GLI ethnic codes 18 to 22 to the group numbers used by ethnicGroupCorrection. Codes 18,
     * 20, 21 and 22 become group 1, which leaves values unchanged. Code 19 becomes group 9, which
     * scales by 0.90. Any other code passes through as it is.
     */
    int ethnicCorrectionWithPredictedCode(Patient patient){

        // The method is package-private, so only classes in this package can call it. A null
        // patient throws NullPointerException here, and ethnicGroupCorrection passes that on to
        // its own caller.
        switch(patient.getEthnicCode()){

            case(18): //GLI_Caucasian
                  return 1; //Exerv Code for Caucasian

            case(20): //GLI_North_East_Asia
                return 1; //Exerv Code for Caucasian

            case(21): //GLI_South_East_Asia
                return 1; //Exerv Code for Caucasian

            case(22): //GLI_Other
                return 1; //Exerv Code for Caucasian

            case (19): //GLI_African_Descendent
                 // Example: a patient with code 19 and a predicted value of 5.00 under code 1 gets
                 // 4.50 from ethnicGroupCorrection.
                 return 9; //Exerv Code for LatinAmericaDescendent
         

            default:
                // Codes 1 to 17 keep their own number, so each selects the group case of the same
                // number in ethnicGroupCorrection; codes 16 and 17 then reach that method's outer
                // default.
                return patient.getEthnicCode();
        }
    }
    
}
