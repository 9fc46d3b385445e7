/*
 * Computes the predicted value, lower limit of normal (LLN) and z-score for one spirometry
 * parameter of one patient, and writes them back into the SpiroParameter it was given.
 * getLocalValue first stores three spline terms from Calculate_Xpline in fields. It then switches
 * on the parameter code to a per-parameter method, which switches on gender (0 or 1) and age band.
 * In the core band each method evaluates an LMS model, where M is 2.7183 raised to a linear
 * function of ln height, ln age and MSPLINE, and the LLN and z-score follow from M, L and S; the
 * outer bands go to Knudson. The per-parameter methods read the spline fields rather than
 * computing them, so they depend on getLocalValue having just run for the same patient and
 * parameter.
 */
package com.zalsaren.smartone.mirPredictedValues;

import com.zalsaren.smartonesdk.Patient;
import com.zalsaren.smartonesdk.SpiroParameter;

/**
 * Predicted values for a set of zalsaren parameters. Most parameters use LMS-style equations for
 * ages 3 up to 96 (91 for FEF75 and FEF2575). Younger and older patients are handed to Knudson.
 * Some parameters are always handed to Knudson, and a few are given fixed values.
 */
public class GLI_African_Descendent implements iPredicted{
    
    /**
     * Supplies the three spline terms. getLocalValue calls it once per request, passing the same
     * patient and parameter that the dispatched method then uses.
     */
    Calculate_Xpline Calculate = new Calculate_Xpline();
    Knudson knudson;
    
    /**
     * Added inside the exponent of each LMS M equation, so it shifts ln(predicted) directly. Only
     * getLocalValue sets it and the per-parameter methods read it, so it holds whatever the latest
     * dispatch stored.
     */
    double MSPLINE;
    /**
     * Added inside the exponent that gives S, the spread used by both the LLN and the z-score.
     * Like MSPLINE it reflects the most recent getLocalValue call, so two requests interleaved on
     * one instance would read each other's value.
     */
    double SSPLINE;
    /**
     * Added to the base of L in every equation. L is both the power in the z-score and the divisor
     * of ln(1 − 1.645·L·S) in the LLN, so an L summing to zero makes those divisions give infinity
     * or NaN.
     */
    double LSPLINE;
    
    private ATSEthnicCorrection MIR_ATS_EthnicCorrection = new ATSEthnicCorrection();
    
    /**
     * Entry point: computes the spline terms first, then routes on the parameter code. Codes with
     * no case (for example 6 to 9, 16 or 28) fall out of the switch with the spline fields updated
     * but nothing written to the parameter, not even its name. Any exception from Calculate_Xpline
     * or the chosen method propagates to the caller.
     */
    @Override
    public void getLocalValue(Patient LocalPatient,
            SpiroParameter LocalParameter) throws Exception{
        
            // The three spline calls must come before the switch, because every method reached
            // below reads these fields instead of recomputing them. Moving the calls after the
            // dispatch would make each result use the previous request's splines.
            MSPLINE = Calculate.calculateMspline(LocalPatient, LocalParameter);
            SSPLINE = Calculate.calculateSspline(LocalPatient, LocalParameter);
            LSPLINE = Calculate.calculateLspline(LocalPatient, LocalParameter);
                
            // The code comes from the parameter itself, so one instance serves any parameter. PEF,
            // PIF, IC, ERV, MVV, PEF60 and PIF60 reach methods that pass straight to Knudson.
            // FEF25 and FEF50 get zeros, and ELA ignores the spline fields entirely.
            int PredictedCode = LocalParameter.getCODE();
            switch (PredictedCode)
            {
                case 1: //FVC
                    fVC(LocalPatient, LocalParameter);
                    break;

                case 2: //FEV1
                    fEV1(LocalPatient, LocalParameter);
                    break;

                case 3: // PEF
                    pEF(LocalPatient, LocalParameter);
                    break;

                case 4: // FEF75
                     fEF75(LocalPatient, LocalParameter);
                    break;

                case 5: // FEF2575
                     fEF2575(LocalPatient, LocalParameter);
                    break;

                case 10: // FEV1/FVC
                     fEV1_FVC(LocalPatient, LocalParameter);
                    break;

                case 11: // FEV6
                     fEV6(LocalPatient, LocalParameter);
                    break;

                case 12: // FEV3
                     fEV3(LocalPatient, LocalParameter);
                    break;

                case 13: // FEV1FEV6
                     fEV1_FEV6(LocalPatient, LocalParameter);
                    break;

                case 14: // FEF25
                     fEF25(LocalPatient, LocalParameter);
                    break;

                case 15: // FEF50
                     fEF50(LocalPatient, LocalParameter);
                    break;

                case 17: // FIVC
                     fIVC(LocalPatient, LocalParameter);
                    break;

                case 18: // FIV1
                     fIV1(LocalPatient, LocalParameter);
                    break;

                case 19: // FIV1FIVC
                     fIV1_FIVC(LocalPatient, LocalParameter);
                    break;

                case 20: // PIF
                     pIF(LocalPatient, LocalParameter);
                    break;

                case 21: // FEV1_VC
                     fEV1_VC(LocalPatient, LocalParameter);
                    break;

                case 22: // FEV3_FVC
                     fEV3_FVC(LocalPatient, LocalParameter);
                    break;

                case 23: // EVC
                     eVC(LocalPatient, LocalParameter);
                    break;

                case 24: // IVC
                     iVC(LocalPatient, LocalParameter);
                    break;

                case 25: // IC
                     iC(LocalPatient, LocalParameter);
                    break;

                case 26: // VC
                     vC(LocalPatient, LocalParameter);
                    break;

                case 27: // ERV
                     eRV(LocalPatient, LocalParameter);
                    break;

                case 35: // MVV
                     mVV(LocalPatient, LocalParameter);
                    break;

                case 36: // PEF60
                     pEF60(LocalPatient, LocalParameter);
                    break;

                case 37: // PIF60
                     pIF60(LocalPatient, LocalParameter);
                    break;

                // ELA works from the measured value already on the parameter, so the caller must
                // set that value before this dispatch.
                case 38: // ELA
                    eLA(LocalPatient, LocalParameter);
                    break;

            }
    }
    
    /**
     * Fills FVC for gender 0 or 1. The three age bands are tested with separate ifs rather than
     * else-if, but they are disjoint, so at most one runs. The middle band evaluates the LMS
     * model, and the outer bands create a fresh Knudson and leave the values to it.
     */
    public void fVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        
        // Gender values other than 0 and 1 hit default, which writes nothing, so such a patient
        // gets only the parameter name.
        switch (pPatient.getGender())
        {
            case 0: // mALE --------------------------------------
                // Ages under 3 go to Knudson. This also keeps the LMS branch from evaluating
                // Math.log(0), which is negative infinity.
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
                {
                   Knudson knudson = new Knudson();
                   knudson.fVC(pPatient, pParameter);
                }
                // Core band, from 3 up to but not including 96. Predicted, LLN and z-score are all
                // written here from the same M, L and S expressions.
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
                {
                    // M = 2.7183^(a + 2.4135·ln height + 0.0865·ln age + d + MSPLINE). Because the
                    // exponent is linear in the logs, M scales roughly as height^2.4135, so
                    // raising height by 1% raises M by about 2.4%.
                    pParameter.setPredictedValue((Math.pow(2.7183,-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.1684+MSPLINE)));
                    // This is 2.7183^(ln M + ln(1 − 1.645·L·S)/L). Since Math.log is the natural
                    // log and 2.7183 lies close to its base, that is close to M·(1 −
                    // 1.645·L·S)^(1/L), with L = 0.9481 + LSPLINE. Example with L = 1 and S = 0.1:
                    // the factor is 1 − 0.1645 = 0.8355, so M = 4.0 gives LLN ≈ 3.34. It reads the
                    // predicted value stored just above, so that line must run first.
                    pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.9481+LSPLINE)*Math.pow(2.7183,-2.2963+0.0718*Math.log(pPatient.getAge())+0.0794+SSPLINE))/(0.9481+LSPLINE)));
                    // The z-score is written only for a positive measurement. For a zero or
                    // negative reading the z-score field keeps whatever value it held before.
                    if (pParameter.getMeasuredValue() > 0) {
                        // z = ((measured/M)^L − 1)/(L·S), with M recomputed inline rather than
                        // read back, so both copies of the M exponent must be edited together.
                        // Continuing the example (M = 4.0, L = 1, S = 0.1), a measurement of 3.342
                        // gives (0.8355 − 1)/0.1 ≈ −1.645, which lands on the LLN.
                        pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.1684+MSPLINE))),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE)*Math.pow(2.7183,-2.2963+0.0718*Math.log(pPatient.getAge())+0.0794+SSPLINE)));
                    }
                    
                }
                // Ages 96 to 99 inclusive go back to Knudson. Ages above 99 or below 0 match none
                // of the three bands and leave predicted, LLN and z-score untouched.
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                   Knudson knudson = new Knudson();
                   knudson.fVC(pPatient, pParameter);
                }
                break;

            case 1: // Female ------------------------------------
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                   Knudson knudson = new Knudson();
                   knudson.fVC(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    // The female M has its own intercept and height and age coefficients, and L =
                    // 0.8236 + LSPLINE and the S exponent differ too. The LLN and z-score keep the
                    // same shape as in the male branch.
                    pParameter.setPredictedValue((Math.pow(2.7183,-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.1555+MSPLINE)));
                    pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.8236+LSPLINE)*Math.pow(2.7183,-2.3549+0.1017*Math.log(pPatient.getAge())+0.081+SSPLINE))/(0.8236+LSPLINE)));
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.1555+MSPLINE))),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE)*(Math.pow(2.7183,-2.3549+0.1017*Math.log(pPatient.getAge())+0.081+SSPLINE))));
                    }
                }
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                   Knudson knudson = new Knudson();
                   knudson.fVC(pPatient, pParameter);
                }
                break;            
            default: 
                break;
        }
        
       // The name is set after the switch on every path that does not throw, including unknown
       // gender and uncovered ages. A parameter can therefore carry a name alongside stale or
       // default values.
       pParameter.setParameterName("FVC");   
    }
    
    /**
     * FEV1 follows the FVC pattern, but the male L grows with age: L = 0.8866 + 0.085·ln(age) +
     * LSPLINE. At age 20, ln 20 ≈ 2.996, so L ≈ 1.141 + LSPLINE.
     */
    public void fEV1(Patient pPatient, SpiroParameter pParameter) throws Exception {
        
        switch (pPatient.getGender())
        {
            case 0: // Male ---------------------------------------
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                   Knudson knudson = new Knudson();
                   knudson.fEV1(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    pParameter.setPredictedValue( Math.pow(2.7183,-10.342+2.2196*Math.log(pPatient.getHeigth())+0.0574*Math.log(pPatient.getAge())-0.1589+MSPLINE));
                    
                    // L appears twice here, inside the factor 1 − 1.645·L·S and as the divisor of
                    // its log. Both copies, and the two in the z-score below, must carry the same
                    // 0.085·ln(age) term.
                    pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.8866+0.085*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,-2.3268+0.0798*Math.log(pPatient.getAge())+0.1096+SSPLINE))/(0.8866+0.085*Math.log(pPatient.getAge())+LSPLINE)));
                    
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-10.342+2.2196*Math.log(pPatient.getHeigth())+0.0574*Math.log(pPatient.getAge())-0.1589+MSPLINE))),(0.8866+0.085*Math.log(pPatient.getAge())+LSPLINE))-1)/((0.8866+0.085*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,-2.3268+0.0798*Math.log(pPatient.getAge())+0.1096+SSPLINE))));
                    }
                }
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                   Knudson knudson = new Knudson();
                   knudson.fEV1(pPatient, pParameter);
                }
                break;           
                
            case 1: // fEMALE ----------------------------------
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                   Knudson knudson = new Knudson();
                   knudson.fEV1(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    // The female FEV1 L does not depend on age (1.154 + LSPLINE), unlike the male
                    // one. These female constants are repeated unchanged in fIV1 below.
                    pParameter.setPredictedValue((Math.pow(2.7183,-9.6987+2.1211*Math.log(pPatient.getHeigth())-0.0270*Math.log(pPatient.getAge())-0.1484+MSPLINE)));
                    
                    pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(1.154+LSPLINE)*Math.pow(2.7183,-2.3765+0.0972*Math.log(pPatient.getAge())+0.1016+SSPLINE))/(1.154+LSPLINE)));
                    
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-9.6987+2.1211*Math.log(pPatient.getHeigth())-0.0270*Math.log(pPatient.getAge())-0.1484+MSPLINE))),(1.154+LSPLINE))-1)/((1.154+LSPLINE)*(Math.pow(2.7183,-2.3765+0.0972*Math.log(pPatient.getAge())+0.1016+SSPLINE))));
                    }
                }
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                   Knudson knudson = new Knudson();
                   knudson.fEV1(pPatient, pParameter);
                }
                break;
                
            default: 
                break;
        }
        pParameter.setParameterName("FEV1");                
    }

    /**
     * PEF has no equation here. For gender 0 or 1, at any age, the Knudson instance created before
     * the switch fills the values, and this method only adds the name.
     */
    public void pEF(Patient pPatient, SpiroParameter pParameter) throws Exception {
        
        Knudson knudson = new Knudson();
        switch (pPatient.getGender())
        {
            case 0:
                knudson.pEF(pPatient, pParameter);
                break;
                
            case 1:        // Female PEF
                knudson.pEF(pPatient, pParameter);
                break;
                
            default: 
                break;
        }
        pParameter.setParameterName("PEF");                
    }

    /**
     * FEF75 narrows the core band to ages 3 up to 91, and L falls with ln(age) in both genders.
     * For a male aged 40, 0.6289 − 0.1342·ln 40 ≈ 0.6289 − 0.495 = 0.134, before adding LSPLINE.
     */
    public void fEF75(Patient pPatient, SpiroParameter pParameter) throws Exception {
        
        switch (pPatient.getGender())
        {            
            case 0:  // Male FEF75

                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                   Knudson knudson = new Knudson();
                   knudson.fEF75(pPatient, pParameter);
                }
                // Same structure as the FVC core band, but capped below 91. The lower bound of 3
                // still keeps ln(age) finite.
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 91)) {
                    pParameter.setPredictedValue(Math.pow(2.7183,-9.1978+2.1023*Math.log(pPatient.getHeigth())-0.3656*Math.log(pPatient.getAge())-0.2879+MSPLINE));
                    pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.6289-0.1342*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,-1.5769+0.1959*Math.log(pPatient.getAge())+0.1205+SSPLINE))/(0.6289-0.1342*Math.log(pPatient.getAge())+LSPLINE)));
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-9.1978+2.1023*Math.log(pPatient.getHeigth())-0.3656*Math.log(pPatient.getAge())-0.2879+MSPLINE))),(0.6289-0.1342*Math.log(pPatient.getAge())+LSPLINE))-1)/((0.6289-0.1342*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,-1.5769+0.1959*Math.log(pPatient.getAge())+0.1205+SSPLINE))));
                    }
                }
                 // Ages 91 to 99 inclusive fall back to Knudson. This cap differs from the 96 used
                 // by most other parameters, so band limits cannot be copied between methods
                 // unchanged.
                 if((pPatient.getAge() >= 91) && (pPatient.getAge() <= 99)) {
                    Knudson knudson = new Knudson();
                    knudson.fEF75(pPatient, pParameter);
                }            
                break;
 
            case 1:  // Female FEF75
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                    Knudson knudson = new Knudson();
                    knudson.fEF75(pPatient,pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 91)) {
                    // The female M has height exponent 2.0092 and age exponent −0.5252, so
                    // predicted FEF75 falls with age at fixed height. Doubling age multiplies M by
                    // about 2^−0.5252 ≈ 0.695 before the spline term changes.
                    pParameter.setPredictedValue(Math.pow(2.7183,-8.2711+2.0092*Math.log(pPatient.getHeigth())-0.5252*Math.log(pPatient.getAge())-0.30044+MSPLINE));
                    pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.7088-0.1462*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,4.1543-1.8154*Math.log(pPatient.getAge())+0.13301+SSPLINE))/(0.7088-0.1462*Math.log(pPatient.getAge())+LSPLINE)));
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-8.2711+2.0092*Math.log(pPatient.getHeigth())-0.5252*Math.log(pPatient.getAge())-0.30044+MSPLINE))),(0.7088-0.1462*Math.log(pPatient.getAge())+LSPLINE))-1)/((0.7088-0.1462*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,4.1543-1.8154*Math.log(pPatient.getAge())+0.13301+SSPLINE))));
                    }
                }
                if ((pPatient.getAge() >= 91) && (pPatient.getAge() <= 99)) {
                    Knudson knudson = new Knudson();
                    knudson.fEF75(pPatient, pParameter);
                }                
                break;

            default: 
                break;
        }
        pParameter.setParameterName("FEF75");                
    }

    /**
     * FEF25–75 uses the same 3-to-91 core band as FEF75. The male L is constant (0.4986 +
     * LSPLINE), while the female L = 1.2172 − 0.1781·ln(age) + LSPLINE falls with age.
     */
    public void fEF2575(Patient pPatient, SpiroParameter pParameter) throws Exception {
        
        switch (pPatient.getGender())
        {
            case 0: // Male 2575
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                    Knudson knudson = new Knudson();
                    knudson.fEF2575(pPatient, pParameter);
                }
                if ((pPatient.getAge()  >= 3) && (pPatient.getAge() < 91)) {
                    pParameter.setPredictedValue(Math.pow(2.7183,-6.9189+1.6895*Math.log(pPatient.getHeigth())-0.1425*Math.log(pPatient.getAge())-0.138385+MSPLINE));
                    pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.4986+LSPLINE)*Math.pow(2.7183,-2.1034+0.2463*Math.log(pPatient.getAge())+0.1625+SSPLINE))/(0.4986+LSPLINE)));
                    if (pParameter.getMeasuredValue() > 0) {
                    pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-6.9189+1.6895*Math.log(pPatient.getHeigth())-0.1425*Math.log(pPatient.getAge())-0.138385+MSPLINE))),(0.4986+LSPLINE))-1)/((0.4986+LSPLINE)*(Math.pow(2.7183,-2.1034+0.2463*Math.log(pPatient.getAge())+0.1625+SSPLINE))));
                    }
                }
                if ((pPatient.getAge() >= 91) && (pPatient.getAge() <= 99)) {
                   Knudson knudson = new Knudson();
                   knudson.fEF2575(pPatient, pParameter);
                } 
                break;
            
            case 1: // Female 2575 
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                   Knudson knudson = new Knudson();
                   knudson.fEF2575(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 91)) {
                    pParameter.setPredictedValue(Math.pow(2.7183,-5.1682+1.4066*Math.log(pPatient.getHeigth())-0.2618*Math.log(pPatient.getAge())-0.12441+MSPLINE));
                    pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(1.2172-0.1781*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,-2.2968+0.2847*Math.log(pPatient.getAge())+0.18694+SSPLINE))/(1.2172-0.1781*Math.log(pPatient.getAge())+LSPLINE)));
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-5.1682+1.4066*Math.log(pPatient.getHeigth())-0.2618*Math.log(pPatient.getAge())-0.12441+MSPLINE))),(1.2172-0.1781*Math.log(pPatient.getAge())+LSPLINE))-1)/((1.2172-0.1781*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,-2.2968+0.2847*Math.log(pPatient.getAge())+0.18694+SSPLINE))));
                    }
                }
                if ((pPatient.getAge() >= 91) && (pPatient.getAge() <= 99)) {
                   Knudson knudson = new Knudson();
                   knudson.fEF2575(pPatient, pParameter);
                } 
                break;
            
            default: 
                break;
        }
        pParameter.setParameterName("FEF2575");                
    }

    /**
     * Ratio parameter: M comes from its own equation and is multiplied by 100 for the predicted
     * value, so predicted and LLN are percentages. L is large and falls with age (male 4.7101 −
     * 0.6774·ln age + LSPLINE), and that same expression is repeated in each formula that uses it.
     */
    public void fEV1_FVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        
        switch (pPatient.getGender())
        {
            case 0: // mALE -----------------------------------
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                    
                    Knudson knudson = new Knudson();
                    knudson.fEV1_FVC(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    // The ×100 turns the fraction into a percentage: an exponent giving 0.80
                    // stores 80.
                    pParameter.setPredictedValue((Math.pow(2.7183,(0.7403-0.1595*Math.log(pPatient.getHeigth())-0.0366*Math.log(pPatient.getAge())+0.0079+MSPLINE)))*100);
                    // Because the LLN is built from ln(predicted), the ×100 carries through. With
                    // M = 0.80 the LLN is about 80·(1 − 1.645·L·S)^(1/L), a percentage rather than
                    // a fraction.
                    pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,-2.9595+0.1156*Math.log(pPatient.getAge())-0.0381+SSPLINE))/(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)));
                    if (pParameter.getMeasuredValue() > 0) {
                        // The measurement is divided by M and then by 100, which equals dividing
                        // by the percent predicted, so measured ratios are expected in percent.
                        // Example: predicted 80 and measured 72 give a ratio of 0.9; with L = 5
                        // and S = 0.06, z = (0.9^5 − 1)/(5·0.06) = (0.5905 − 1)/0.3 ≈ −1.365.
                        pParameter.setzScoreValue(((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(0.7403-0.1595*Math.log(pPatient.getHeigth())-0.0366*Math.log(pPatient.getAge())+0.0079+MSPLINE)))/100),(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE))-1)/((4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,-2.9595+0.1156*Math.log(pPatient.getAge())-0.0381+SSPLINE)))));
                    }
                }
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) { 
                    Knudson knudson = new Knudson();
                    knudson.fEV1_FVC(pPatient, pParameter);
                }
                break;

            case 1: // Female ---------------------------
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                    Knudson knudson = new Knudson();
                    knudson.fEV1_FVC(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    // The female ratio uses L = 7.032 − 1.197·ln(age) + LSPLINE. At age 30, ln 30
                    // ≈ 3.401 gives L ≈ 2.961 before LSPLINE.
                    pParameter.setPredictedValue((Math.pow(2.7183,(0.5506-0.1078*Math.log(pPatient.getHeigth())-0.0544*Math.log(pPatient.getAge())+0.005486+MSPLINE)))*100);
                    pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(7.032-1.197*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,-3.2395+0.185*Math.log(pPatient.getAge())+0.03072+SSPLINE))/(7.032-1.197*Math.log(pPatient.getAge())+LSPLINE)));
                    if (pParameter.getMeasuredValue() > 0) {
                        // Here the divisor is written as M·100 rather than the male
                        // measured/M/100, but both divide the measurement by the stored
                        // percentage.
                        pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/((Math.pow(2.7183,(0.5506-0.1078*Math.log(pPatient.getHeigth())-0.0544*Math.log(pPatient.getAge())+0.005486+MSPLINE)))*100)),(7.032-1.197*Math.log(pPatient.getAge())+LSPLINE))-1)/((7.032-1.197*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,-3.2395+0.185*Math.log(pPatient.getAge())+0.03072+SSPLINE))));
                    }
                }
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                    Knudson knudson = new Knudson();
                    knudson.fEV1_FVC(pPatient, pParameter);
                }
                break;
                
            default: 
                break;
        }
        pParameter.setParameterName("FEV1/FVC");                
    }

    /**
     * FEV6 reuses the FVC constants exactly in both genders, so its predicted, LLN and z-score
     * equal fVC's for the same patient and splines. A change to the FVC equation has to be
     * repeated here and in fIVC, eVC, iVC, vC and fEV3.
     */
    public void fEV6(Patient pPatient, SpiroParameter pParameter) throws Exception {

        switch (pPatient.getGender())
        {
            case 0:    // MALE FEV6
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                    Knudson knudson = new Knudson();
                    knudson.fEV6(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    pParameter.setPredictedValue((Math.pow(2.7183,(-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.1684+MSPLINE))));
                    pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645 *(0.9481+LSPLINE)*(Math.pow(2.7183,-2.2963+0.0718*Math.log(pPatient.getAge())+0.0794+SSPLINE)))/(0.9481+LSPLINE)));
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/Math.pow(2.7183,(-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.1684+MSPLINE))),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE)*(Math.pow(2.7183,-2.2963+0.0718*Math.log(pPatient.getAge())+0.0794+SSPLINE)))); 
                    }
                }
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                    Knudson knudson = new Knudson();
                    knudson.fEV6(pPatient, pParameter);
                }
                break;

            case 1:    // FEMALE FEV6
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                   Knudson knudson = new Knudson();
                   knudson.fEV6(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    pParameter.setPredictedValue((Math.pow(2.7183,(-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.1555+MSPLINE))));
                    pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645 *(0.8236+LSPLINE)*(Math.pow(2.7183,-2.3549+0.1017*Math.log(pPatient.getAge())+0.081+SSPLINE)))/(0.8236+LSPLINE)));
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.1555+MSPLINE)))),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE)*(Math.pow(2.7183,-2.3549+0.1017*Math.log(pPatient.getAge())+0.081+SSPLINE))));  
                    }
                }
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                    Knudson knudson = new Knudson();
                    knudson.fEV6(pPatient, pParameter);
                }
                break;                
                
            default: 
                break;
        }
        pParameter.setParameterName("FEV6");                
    }

    /**
     * FEV3 is the FVC equation in both genders with a 95/100 factor on M, keeping the same age
     * bands and Knudson fallbacks.
     */
    public void fEV3(Patient pPatient, SpiroParameter pParameter) throws Exception {
        
        switch (pPatient.getGender())
        {
            case 0: // MALE EV3
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                    Knudson knudson = new Knudson();
                    knudson.fEV3(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    // For example, an FVC-equation value of 4.0 stores a predicted FEV3 of 3.8.
                    pParameter.setPredictedValue((Math.pow(2.7183,(-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.1684+MSPLINE)))*95/100);
                    // LLN carries the same 95/100 factor through the predicted value. The z-score
                    // below divides by the scaled M and uses the unscaled FVC L and S.
                    pParameter.setLlnValue((Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645 *(0.9481+LSPLINE)*(Math.pow(2.7183,-2.2963+0.0718*Math.log(pPatient.getAge())+0.0794+SSPLINE)))/(0.9481+LSPLINE))));
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/((Math.pow(2.7183,(-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.1684+MSPLINE)))*95/100)),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE)*(Math.pow(2.7183,-2.2963+0.0718*Math.log(pPatient.getAge())+0.0794+SSPLINE))));
                    }
                }
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                    Knudson knudson = new Knudson();
                    knudson.fEV3(pPatient, pParameter);
                }
                break;

            case 1:    // FEMALE EV3
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                    Knudson knudson = new Knudson();
                    knudson.fEV3(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    pParameter.setPredictedValue((Math.pow(2.7183,(-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.1555+MSPLINE)))*95/100);
                    pParameter.setLlnValue((Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645 *(0.8236+LSPLINE)*(Math.pow(2.7183,-2.3549+0.1017*Math.log(pPatient.getAge())+0.081+SSPLINE)))/(0.8236+LSPLINE))));
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/((Math.pow(2.7183,(-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.1555+MSPLINE)))*95/100)),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE)*(Math.pow(2.7183,-2.3549+0.1017*Math.log(pPatient.getAge())+0.081+SSPLINE))));
                    }
                }
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                    Knudson knudson = new Knudson();
                    knudson.fEV3(pPatient, pParameter);
                }
                break;
                
            default: 
                break;
        }
        pParameter.setParameterName("FEV3");                
    }
  
    /**
     * FEV1/FEV6 reuses the FEV1/FVC ratio equation, including its L and S, for both genders, so
     * its results equal fEV1_FVC's. fIV1_FIVC and fEV1_VC share the same constants.
     */
    public void fEV1_FEV6(Patient pPatient, SpiroParameter pParameter) throws Exception {
        
       switch (pPatient.getGender())
        {
            case 0: // Male EV1_FEV6   
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                    Knudson knudson = new Knudson();
                    knudson.fEV1_FEV6(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    pParameter.setPredictedValue((Math.pow(2.7183,(0.7403-0.1595*Math.log(pPatient.getHeigth())-0.0366*Math.log(pPatient.getAge())+0.0079+MSPLINE)))*100);
                    pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-2.9595+0.1156*Math.log(pPatient.getAge())-0.0381+SSPLINE)))/(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)));
                    if (pParameter.getMeasuredValue() > 0) {
                        // Without extra parentheses, left-to-right division gives
                        // measured/(100·M), the same divisor the female branch builds as M·100.
                        pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/Math.pow(2.7183,(0.7403-0.1595*Math.log(pPatient.getHeigth())-0.0366*Math.log(pPatient.getAge())+0.0079+MSPLINE))/100),(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE))-1)/((4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,(-2.9595+0.1156*Math.log(pPatient.getAge())-0.0381+SSPLINE)))));
                    }
                }
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                    Knudson knudson = new Knudson();
                    knudson.fEV1_FEV6(pPatient, pParameter);
                }
                break;
                
            case 1: // fEMALE EV1_FEV6
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                    Knudson knudson = new Knudson();
                    knudson.fEV1_FEV6(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    pParameter.setPredictedValue((Math.pow(2.7183,(0.5506-0.1078*Math.log(pPatient.getHeigth())-0.0544*Math.log(pPatient.getAge())+0.005486+MSPLINE)))*100);
                    pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(7.032-1.197*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-3.2395+0.185*Math.log(pPatient.getAge())+0.03072+SSPLINE)))/(7.032-1.197*Math.log(pPatient.getAge())+LSPLINE)));
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/((Math.pow(2.7183,(0.5506-0.1078*Math.log(pPatient.getHeigth())-0.0544*Math.log(pPatient.getAge())+0.005486+MSPLINE)))*100)),(7.032-1.197*Math.log(pPatient.getAge())+LSPLINE))-1)/((7.032-1.197*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,-3.2395+0.185*Math.log(pPatient.getAge())+0.03072+SSPLINE))));
                    }
                }
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                    Knudson knudson = new Knudson();
                    knudson.fEV1_FEV6(pPatient, pParameter);
                }
                break;
                
            default: 
                break;
        }
        pParameter.setParameterName("FEV1/FEV6");                
    }

    /**
     * FEF25 has no prediction here. For gender 0 or 1 and ages 0 to 99 inclusive it writes 0 to
     * predicted, LLN and z-score, overwriting earlier values; other ages keep whatever was there.
     */
    public void fEF25(Patient pPatient, SpiroParameter pParameter) throws Exception {
        
         switch (pPatient.getGender())
        {
            case 0: // Male FEF25
                if((pPatient.getAge() >= 0) && (pPatient.getAge() <= 99)) {                    
                    pParameter.setPredictedValue(0);
                    pParameter.setLlnValue(0);
                     pParameter.setzScoreValue(0);
                }
                break;
                
            case 1: // FEMALE FEF25
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() <= 99)) {
                    pParameter.setPredictedValue(0);
                    pParameter.setLlnValue(0);
                     pParameter.setzScoreValue(0);
                }
                break;
                
            default: 
                break;
        }
        pParameter.setParameterName("FEF25");                
    }

    /**
     * FEF50 mirrors fEF25. It writes zero predicted, LLN and z-score for ages 0 to 99, and nothing
     * outside that range or for other gender values.
     */
    public void fEF50(Patient pPatient, SpiroParameter pParameter) throws Exception {
        
       switch (pPatient.getGender())
        {
             case 0: // Male FEF50
             if ((pPatient.getAge() >= 0) && (pPatient.getAge() <= 99)) {
                pParameter.setPredictedValue(0);
                pParameter.setLlnValue(0);
                 pParameter.setzScoreValue(0);
             }
            break;

            case 1: // FEMALE FEF50
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() <= 99)) {
                    pParameter.setPredictedValue(0);
                    pParameter.setLlnValue(0);
                    pParameter.setzScoreValue(0);
                }
                break;
                
            default: 
                break;
        }
        pParameter.setParameterName("FEF50");                
    }

    /**
     * FIVC uses the FVC constants in both genders with the same band limits, so its values track
     * fVC for the same inputs.
     */
    public void fIVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        
        switch (pPatient.getGender())
        {
            case 0: // Male IVC
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                    Knudson knudson = new Knudson();
                    knudson.fIVC(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    pParameter.setPredictedValue((Math.pow(2.7183,(-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.1684+MSPLINE))));
                    pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.9481+LSPLINE)*Math.pow(2.7183,(-2.2963+0.0718*Math.log(pPatient.getAge())+0.0794+SSPLINE)))/(0.9481+LSPLINE)));
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/Math.pow(2.7183,(-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.1684+MSPLINE))),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE)*(Math.pow(2.7183,(-2.2963+0.0718*Math.log(pPatient.getAge())+0.0794+SSPLINE)))));
                    }
                }
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                    Knudson knudson = new Knudson();
                    knudson.fIVC(pPatient, pParameter);
                }
                break;
                
            case 1: // FEMALE IVC
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                    Knudson knudson = new Knudson();
                    knudson.fIVC(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    pParameter.setPredictedValue((Math.pow(2.7183,(-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.1555+MSPLINE))));
                    pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.8236+LSPLINE)*Math.pow(2.7183,(-2.3549+0.1017*Math.log(pPatient.getAge())+0.081+SSPLINE)))/(0.8236+LSPLINE)));
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() /(Math.pow(2.7183,(-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.1555+MSPLINE))) ),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE)*(Math.pow(2.7183,(-2.3549+0.1017*Math.log(pPatient.getAge())+0.081+SSPLINE)))));
                    }
                }
                
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                     Knudson knudson = new Knudson();
                     knudson.fIVC(pPatient, pParameter);
                }
                break;
            
            default: 
                break;
        }
        pParameter.setParameterName("FIVC");    
    }

    /**
     * FIV1 copies the FEV1 constants, including the male age-dependent L, so it tracks fEV1 for
     * the same inputs.
     */
    public void fIV1(Patient pPatient, SpiroParameter pParameter) throws Exception {
        
        switch (pPatient.getGender())
        {
             case 0: // Male IV1
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                    Knudson knudson = new Knudson();
                    knudson.fIV1(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    pParameter.setPredictedValue((Math.pow(2.7183,(-10.342+2.2196*Math.log(pPatient.getHeigth())+0.0574*Math.log(pPatient.getAge())-0.1589+MSPLINE))));
                    pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.8866+0.085*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-2.3268+0.0798*Math.log(pPatient.getAge())+0.1096+SSPLINE)))/(0.8866+0.085*Math.log(pPatient.getAge())+LSPLINE)));
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-10.342+2.2196*Math.log(pPatient.getHeigth())+0.0574*Math.log(pPatient.getAge())-0.1589+MSPLINE)))),(0.8866+0.085*Math.log(pPatient.getAge())+LSPLINE))-1)/((0.8866+0.085*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,(-2.3268+0.0798*Math.log(pPatient.getAge())+0.1096+SSPLINE)))));
                    }
                }
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                    Knudson knudson = new Knudson();
                    knudson.fIV1(pPatient, pParameter);
                }
                break;
                
            case 1:  // FEMALE IV1
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                    Knudson knudson = new Knudson();
                    knudson.fIV1(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3)&& (pPatient.getAge() < 96)) {
                    pParameter.setPredictedValue((Math.pow(2.7183,(-9.6987+2.1211*Math.log(pPatient.getHeigth())-0.027*Math.log(pPatient.getAge())-0.1484+MSPLINE))));
                    pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(1.154+LSPLINE)*Math.pow(2.7183,(-2.3765+0.0972*Math.log(pPatient.getAge())+0.1016+SSPLINE)))/(1.154+LSPLINE)));
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-9.6987+2.1211*Math.log(pPatient.getHeigth())-0.027*Math.log(pPatient.getAge())-0.1484+MSPLINE)))),(1.154+LSPLINE))-1)/((1.154+LSPLINE)*(Math.pow(2.7183,(-2.3765+0.0972*Math.log(pPatient.getAge())+0.1016+SSPLINE)))));
                    }
                }
                if ((pPatient.getAge() >= 96)&&(pPatient.getAge() <= 99)) {
                    Knudson knudson = new Knudson();
                    knudson.fIV1(pPatient, pParameter);
                }
                break;
                
            default: 
                break;
        }
        pParameter.setParameterName("FIV1");        
    }

    /**
     * FIV1/FIVC reuses the FEV1/FVC ratio equation, so its predicted value and LLN are percentages
     * and the measurement must also be given in percent.
     */
    public void fIV1_FIVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        
        switch (pPatient.getGender())
        {
            case 0: // Male IV1_FIVC
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                    Knudson knudson = new Knudson();
                    knudson.fIV1_FIVC(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    pParameter.setPredictedValue((Math.pow(2.7183,(0.7403-0.1595*Math.log(pPatient.getHeigth())-0.0366*Math.log(pPatient.getAge())+0.0079+MSPLINE)))*100);
                    pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-2.9595+0.1156*Math.log(pPatient.getAge())-0.0381+SSPLINE)))/(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)));
                    if (pParameter.getMeasuredValue() > 0) {
                        // The division order again yields measured/(100·M), matching the percent
                        // predicted stored above.
                        pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(0.7403-0.1595*Math.log(pPatient.getHeigth())-0.0366*Math.log(pPatient.getAge())+0.0079+MSPLINE)))/100),(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE))-1)/((4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,(-2.9595+0.1156*Math.log(pPatient.getAge())-0.0381+SSPLINE)))));
                    }
                }
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                    Knudson knudson = new Knudson();
                    knudson.fIV1_FIVC(pPatient, pParameter);
                }
                break;
            
            case 1:  // FEMALE IV1_FIVC           
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                    Knudson knudson = new Knudson();
                    knudson.fIV1_FIVC(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    pParameter.setPredictedValue((Math.pow(2.7183,(0.5506-0.1078*Math.log(pPatient.getHeigth())-0.0544*Math.log(pPatient.getAge())+0.005486+MSPLINE)))*100);
                    pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(7.032-1.197*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-3.2395+0.185*Math.log(pPatient.getAge())+0.03072+SSPLINE)))/(7.032-1.197*Math.log(pPatient.getAge())+LSPLINE)));
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/((Math.pow(2.7183,(0.5506-0.1078*Math.log(pPatient.getHeigth())-0.0544*Math.log(pPatient.getAge())+0.005486+MSPLINE)))*100)),(7.032-1.197*Math.log(pPatient.getAge())+LSPLINE))-1)/((7.032-1.197*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,(-3.2395+0.185*Math.log(pPatient.getAge())+0.03072+SSPLINE)))));
                    }
                }
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                    Knudson knudson = new Knudson();
                    knudson.fIV1_FIVC(pPatient, pParameter);
                }
                break;
                
            default: 
                break;
        }
        pParameter.setParameterName("FIV1/FIVC");
    }
    
    /**
     * PIF goes wholly to Knudson for gender 0 or 1. The instance is created before the switch,
     * even when the gender matches neither case.
     */
    public void pIF(Patient pPatient, SpiroParameter pParameter) throws Exception {
        
        Knudson knudson = new Knudson();
        switch (pPatient.getGender())
        {
            case 0: // Male PIF
                knudson.pIF(pPatient, pParameter);
                break;
                
            case 1:  // FEMALE PIF
                knudson.pIF(pPatient, pParameter);
                break;
                
            default: 
                break;
        }
        pParameter.setParameterName("PIF");        
    }
    
    /**
     * FEV1/VC uses the same ratio equation as FEV1/FVC, with percent outputs and the same 3-to-96
     * core band.
     */
    public void fEV1_VC(Patient pPatient, SpiroParameter pParameter) throws Exception {

        switch (pPatient.getGender())
        {
            case 0:
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                    Knudson knudson = new Knudson();
                    knudson.fEV1_VC(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    pParameter.setPredictedValue((Math.pow(2.7183,(0.7403-0.1595*Math.log(pPatient.getHeigth()) -0.0366*Math.log(pPatient.getAge())+0.0079+MSPLINE)))*100);
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-2.9595+0.1156*Math.log(pPatient.getAge())-0.0381+SSPLINE)))/(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE))));
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue() / (Math.pow(2.7183,(0.7403-0.1595*Math.log(pPatient.getHeigth())-0.0366*Math.log(pPatient.getAge())+0.0079+MSPLINE)))/100,(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE))-1)/((4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,(-2.9595+0.1156*Math.log(pPatient.getAge())-0.0381+SSPLINE)))));
                    }
                }
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                    Knudson knudson = new Knudson();
                    knudson.fEV1_VC(pPatient, pParameter);
                }
                break;
                
            case 1:  // FEMALE FEV1_VC
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                    Knudson knudson = new Knudson();
                    knudson.fEV1_VC(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    pParameter.setPredictedValue((Math.pow(2.7183,(0.5506-0.1078*Math.log(pPatient.getHeigth())-0.0544*Math.log(pPatient.getAge())+0.005486+MSPLINE)))*100);
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(7.032-1.197*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-3.2395+0.185*Math.log(pPatient.getAge())+0.03072+SSPLINE)))/(7.032-1.197*Math.log(pPatient.getAge())+LSPLINE))));
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue() / ((Math.pow(2.7183,(0.5506-0.1078*Math.log(pPatient.getHeigth())-0.0544*Math.log(pPatient.getAge())+0.005486+MSPLINE)))*100),(7.032-1.197*Math.log(pPatient.getAge())+LSPLINE))-1)/((7.032-1.197*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,(-3.2395+0.185*Math.log(pPatient.getAge())+0.03072+SSPLINE)))));
                    }
                }
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                    Knudson knudson = new Knudson();
                    knudson.fEV1_VC(pPatient, pParameter);
                }
                break;
                
            default: 
                break;
        }
        pParameter.setParameterName("FEV1/VC");       
    }

    /**
     * FEV3/FVC uses fixed numbers in the core band: predicted and LLN are both 95 and no z-score
     * is written, so a z-score set earlier on the same parameter object stays. Under 3 and 96 to
     * 99 still go to Knudson.
     */
    public void fEV3_FVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        
        switch (pPatient.getGender())
        {
            case 0: // mALE  EV3_FVC
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                    Knudson knudson = new Knudson();
                    knudson.fEV3_FVC(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    pParameter.setPredictedValue(95);
                    pParameter.setLlnValue(95);
                }
                if ((pPatient.getAge() >= 96)&&(pPatient.getAge() <= 99)) {
                    Knudson knudson = new Knudson();
                    knudson.fEV3_FVC(pPatient, pParameter);
                }
                break;
            
            case 1: // fEMALE EV3_FVC
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                    Knudson knudson = new Knudson();
                    knudson.fEV3_FVC(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    pParameter.setPredictedValue( 95);
                    pParameter.setLlnValue(95);
                }
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                    Knudson knudson = new Knudson();
                    knudson.fEV3_FVC(pPatient, pParameter);
                 }
                break;
            
                default: 
                    break;
        }
        pParameter.setParameterName("FEV3/FVC");        
    }

    /**
     * EVC uses the FVC constants and band limits unchanged; only the stored name differs from fVC.
     */
    public void eVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        
        switch (pPatient.getGender())
        {
            case 0: // MALE  EVC
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                    Knudson knudson = new Knudson();
                    knudson.eVC(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    pParameter.setPredictedValue((Math.pow(2.7183,(-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.1684+MSPLINE))));
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(0.9481+LSPLINE)*Math.pow(2.7183,(-2.2963+0.0718*Math.log(pPatient.getAge())+0.0794+SSPLINE)))/(0.9481+LSPLINE))));
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue() / (Math.pow(2.7183,(-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.1684+MSPLINE))),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE)*(Math.pow(2.7183,(-2.2963+0.0718*Math.log(pPatient.getAge())+0.0794+SSPLINE)))));
                    }
                }
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                    Knudson knudson = new Knudson();
                    knudson.eVC(pPatient, pParameter);
                }
                break;
                
            case 1:   // FEMALE  EVC
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                    Knudson knudson = new Knudson();
                    knudson.eVC(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    pParameter.setPredictedValue((Math.pow(2.7183,(-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.1555+MSPLINE))));
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(0.8236+LSPLINE)*Math.pow(2.7183,(-2.3549+0.1017*Math.log(pPatient.getAge())+0.081+SSPLINE)))/(0.8236+LSPLINE))));
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue() / (Math.pow(2.7183,(-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.1555+MSPLINE))),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE)*(Math.pow(2.7183,(-2.3549+0.1017*Math.log(pPatient.getAge())+0.081+SSPLINE)))));
                    }
                }
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                    Knudson knudson = new Knudson();
                    knudson.eVC(pPatient, pParameter);
                }
                break;
            
            default: 
                break;
        }
        pParameter.setParameterName("EVC");        
    }
    
    /**
     * IVC likewise shares the FVC constants, with the same LLN and z-score formulas and the same
     * Knudson fallbacks.
     */
    public void iVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        
        switch (pPatient.getGender())
        {
            case 0: 
                // mALE   IVC
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                    Knudson knudson = new Knudson();
                    knudson.iVC(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    pParameter.setPredictedValue((Math.pow(2.7183,(-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.1684+MSPLINE))));
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(0.9481+LSPLINE)*Math.pow(2.7183,(-2.2963+0.0718*Math.log(pPatient.getAge())+0.0794+SSPLINE)))/(0.9481+LSPLINE))));
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue() / (Math.pow(2.7183,(-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.1684+MSPLINE))),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE)*(Math.pow(2.7183,(-2.2963+0.0718*Math.log(pPatient.getAge())+0.0794+SSPLINE)))));
                    }
                }
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                    Knudson knudson = new Knudson();
                    knudson.iVC(pPatient, pParameter);
                }
                break;
            
            case 1: // fEMALE IVC
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                   Knudson knudson = new Knudson();
                   knudson.iVC(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    pParameter.setPredictedValue((Math.pow(2.7183,(-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.1555+MSPLINE))));
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(0.8236+LSPLINE)*Math.pow(2.7183,(-2.3549+0.1017*Math.log(pPatient.getAge())+0.081+SSPLINE)))/(0.8236+LSPLINE))));
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue() / (Math.pow(2.7183,(-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.1555+MSPLINE))),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE)*(Math.pow(2.7183,(-2.3549+0.1017*Math.log(pPatient.getAge())+0.081+SSPLINE)))));
                    }
                }
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                    Knudson knudson = new Knudson();
                    knudson.iVC(pPatient, pParameter);
                }
                break;
                
            default: 
                break;
        }
        pParameter.setParameterName("IVC");        
    }
    
    /**
     * IC has no equation here. For gender 0 or 1 at any age, Knudson fills the values and this
     * method adds the name.
     */
    public void iC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        
        Knudson knudson = new Knudson();
        switch (pPatient.getGender())
        {
            case 0: // Male IC
                knudson.iC(pPatient, pParameter);
                break;
                
            case 1: /*fEMALE IC*/
                knudson.iC(pPatient, pParameter);
                break;
                
           default: 
                break;
        }
        pParameter.setParameterName("IC");        
    }
    
    
    /**
     * VC is predicted with the FVC constants in both genders, so a patient's VC and FVC
     * predictions coincide.
     */
    public void vC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        
        switch (pPatient.getGender())
        {
            case 0: // Male
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                    Knudson knudson = new Knudson();
                    knudson.vC(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    pParameter.setPredictedValue((Math.pow(2.7183,(-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.1684+MSPLINE))));
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(0.9481+LSPLINE)*Math.pow(2.7183,(-2.2963+0.0718*Math.log(pPatient.getAge())+0.0794+SSPLINE)))/(0.9481+LSPLINE))));
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue() / (Math.pow(2.7183,(-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.1684+MSPLINE))),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE)*(Math.pow(2.7183,(-2.2963+0.0718*Math.log(pPatient.getAge())+0.0794+SSPLINE)))));
                    }
                }
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                    Knudson knudson = new Knudson();
                    knudson.vC(pPatient, pParameter);
                }
                break;
                
            case 1: /*Female*/
                if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)) {
                    Knudson knudson = new Knudson();
                    knudson.vC(pPatient, pParameter);
                }
                if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)) {
                    pParameter.setPredictedValue((Math.pow(2.7183,(-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.1555+MSPLINE))));
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(0.8236+LSPLINE)*Math.pow(2.7183,(-2.3549+0.1017*Math.log(pPatient.getAge())+0.081+SSPLINE)))/(0.8236+LSPLINE))));
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue() / (Math.pow(2.7183,(-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.1555+MSPLINE))),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE)*(Math.pow(2.7183,(-2.3549+0.1017*Math.log(pPatient.getAge())+0.081+SSPLINE)))));
                    }
                }
                if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)) {
                    Knudson knudson = new Knudson();
                    knudson.vC(pPatient, pParameter);
                }
                break;
                
            default: 
                break;
        }
        pParameter.setParameterName("VC");        
    }
    
    /**
     * ERV is left entirely to Knudson for gender 0 or 1; other gender values get only the name.
     */
    public void eRV(Patient pPatient, SpiroParameter pParameter) throws Exception {
      
        Knudson knudson = new Knudson();
        switch (pPatient.getGender())
        {
            case 0: // Male 
                knudson.eRV(pPatient, pParameter);
                break;
                
            case 1:  // FEMALE
                knudson.eRV(pPatient, pParameter);
                break;
                
            default: 
                break;
        }
        pParameter.setParameterName("ERV");        
    }

    /**
     * MVV is left entirely to Knudson for gender 0 or 1, with no age bands tested here.
     */
    public void mVV(Patient pPatient, SpiroParameter pParameter) throws Exception {
        
        Knudson knudson = new Knudson();
        switch (pPatient.getGender())
        {
            case 0: // MALE MVV
                knudson.mVV(pPatient, pParameter);
                break;
                
            case 1: // FEMALE MVV
                knudson.mVV(pPatient, pParameter);
                break;
                
            default: 
                break;
        }
        pParameter.setParameterName("MVV");        
    }

    /**
     * PEF60 is left entirely to Knudson for gender 0 or 1, like pEF.
     */
    public void pEF60(Patient pPatient, SpiroParameter pParameter) throws Exception {
        
        Knudson knudson = new Knudson();
        switch (pPatient.getGender())
        {            
            case 0:  // Male
                knudson.pEF60(pPatient, pParameter);
                break;
                
            case 1:  // FEMALE
                  knudson.pEF60(pPatient, pParameter);
                break;
                
            default: 
                break;
        }
        pParameter.setParameterName("PEF60");        
    }

    /**
     * PIF60 is left entirely to Knudson for gender 0 or 1, like pIF.
     */
    public void pIF60(Patient pPatient, SpiroParameter pParameter) throws Exception {
       
        Knudson knudson = new Knudson();
        switch (pPatient.getGender())
        {
            case 0: // Male PIF60
               knudson.pIF60(pPatient, pParameter);
                break;
                
            case 1:  // fEMALE PIF60
                knudson.pIF60(pPatient, pParameter);
                break;
                
            default: 
                break;
        }
        pParameter.setParameterName("PIF60");        
    }
    
    /**
     * Returns an age rather than a volume. It searches trial ages for the one at which an
     * FEV1-style equation would predict the patient's measured value, and stores that age as the
     * predicted value. It does not read the spline fields and sets neither LLN nor z-score.
     */
    public void eLA(Patient pPatient, SpiroParameter pParameter) throws Exception {
       double valformula;
       double CurrVal=0;
       // Starting value for the smallest distance. Any distance below one million replaces it on
       // the first comparison.
       double MinVal=1000000;
       double ageVALUE;
       double Y;
       // Default answer. If no trial age ever beats MinVal, for example because the measurement is
       // zero or negative and its log is infinite or NaN, the stored predicted value is 0.
       double MinAgeVal=0;
        
        switch (pPatient.getGender())
        {
            case 0: // Male ELA
                // Only patients from 25 up to but not including 96 are searched. Others get no
                // predicted value here, only the name.
                if((pPatient.getAge() >= 25) && (pPatient.getAge() < 96))
                {
                     // Trial ages run from 25 upward in steps of 0.1, roughly 750 evaluations.
                     // Adding 0.1 repeatedly in binary floating point drifts slightly, so the last
                     // trial may fall just below or just above 100 and the stored age can carry a
                     // tiny fractional error.
                     for(ageVALUE=25;ageVALUE<=100; ageVALUE = ageVALUE + 0.1)
                     {     
                         // Rearranges the male FEV1 equation ln(measured) = −10.342 +
                         // 2.2196·ln(height) + 0.0574·ln(age) − 0.1589 + spline to solve for
                         // ln(age). A fifth-degree polynomial in age/100 takes the place of
                         // MSPLINE, which getLocalValue computed only for the patient's real age.
                         valformula=(Math.log(pParameter.getMeasuredValue())+ 10.342 + 0.1589 - 2.2196 * Math.log(
                                 pPatient.getHeigth()) - (
                                 0.3901 - 1.0579 * (ageVALUE / 100) + 1.4743 * (ageVALUE / 100) * (ageVALUE / 100) - 2.1007 * (ageVALUE / 100) * (ageVALUE / 100) * (ageVALUE / 100) - 0.1215 * (ageVALUE / 100) * (ageVALUE / 100) * (ageVALUE / 100) * (ageVALUE / 100) + 0.8873 * (ageVALUE / 100) * (ageVALUE / 100) * (ageVALUE / 100) * (ageVALUE / 100) * (ageVALUE / 100)))/0.0574;
                         // Y is the actual ln of the trial age. A close match means the trial age
                         // agrees with the ln(age) its own polynomial value implies.
                         Y=Math.log(ageVALUE);
                         // Distance between the implied and the actual ln(age); the best trial age
                         // is the one that minimises it.
                         CurrVal=Math.abs(Y-valformula);
                         // Strict less-than keeps the earliest trial age on ties, so among equal
                         // fits the youngest wins.
                         if(CurrVal<MinVal)
                         {
                            MinVal=CurrVal;
                            MinAgeVal=ageVALUE;
                         }
                     }
                     // The chosen age becomes the predicted value. A measurement that fits no age
                     // well still yields the nearest trial age, so the result stays within the
                     // searched range (or 0) rather than being flagged.
                     pParameter.setPredictedValue(MinAgeVal);
                }                
                break;
            
            case 1: // Female ELA
                if((pPatient.getAge() >= 25) && (pPatient.getAge() < 96))
                {
                    for(ageVALUE=25; ageVALUE<=100; ageVALUE=ageVALUE+0.1)
                    {
                       // Female version of the same inversion, using the female FEV1 constants.
                       // Dividing by −0.027, the female age coefficient, flips the sign, so here a
                       // larger measurement implies a smaller ln(age) for the same polynomial
                       // value.
                       valformula = (Math.log(pParameter.getMeasuredValue()) + 9.6987+0.1484-2.1211*Math.log(
                               pPatient.getHeigth())-(0.0552+1.6029*(ageVALUE/100)-6.48449*(ageVALUE/100)*(ageVALUE/100)+10.27228*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)-9.86298*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)+3.88024*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)))/-0.027;
                       Y=Math.log(ageVALUE);
                       CurrVal=Math.abs(Y-valformula);
                       if (CurrVal < MinVal)
                       {
                            MinVal = CurrVal;
                            MinAgeVal = ageVALUE;
                       }
                    }  
                pParameter.setPredictedValue(MinAgeVal);
                }
                break;
           
            default: 
                break;
        }
        // The name is written for every gender and age, even when no age was searched.
        pParameter.setParameterName("ELA");        
    }
}
