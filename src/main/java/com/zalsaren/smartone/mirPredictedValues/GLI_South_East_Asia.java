/*
 * Computes reference values for one measured parameter of one patient and writes them onto the
 * SpiroParameter object. getLocalValue first fills the three spline fields from Calculate_Xpline,
 * then switches on the parameter's code to one per-parameter method. Most of those methods branch
 * on gender 0 or 1 and on age. Between 3 and an upper bound (96, or 91 for FEF75 and FEF25-75),
 * they evaluate the LMS median, LLN and z-score with gender-specific constants plus the stored
 * splines. Younger and older ages, and several parameters at every age, go to the same-named
 * method of a new Knudson object. The formula methods read the spline fields, so calling one
 * directly, without getLocalValue first, uses splines left by an earlier call or the default zero.
 */
package com.zalsaren.smartone.mirPredictedValues;

import com.zalsaren.smartonesdk.Patient;
import com.zalsaren.smartonesdk.SpiroParameter;

/**
 * Predicted, lower-limit-of-normal and z-score values for one zalsaren parameter of one patient.
 * Each expression follows the LMS pattern: M is the predicted median, L the skewness exponent and
 * S the coefficient of variation, and each is built from height, age and the spline terms. Values
 * are written into the SpiroParameter passed in; nothing is returned.
 */
public class GLI_South_East_Asia implements iPredicted{

    /**
     * Supplies the three spline terms. Each of its calculate methods takes the same patient and
     * parameter, and getLocalValue calls all three once, before it dispatches, so every formula in
     * one call sees one consistent set.
     */
    Calculate_Xpline Calculate = new Calculate_Xpline();

    Knudson knudson;

    /**
     * Added inside the exponent of the median M in every LMS formula. Only getLocalValue writes
     * it, so it keeps the value for the last patient and parameter passed there until the next
     * call.
     */
    double MSPLINE;
    /**
     * Added inside the exponent of S, the coefficient of variation. Each formula builds S as
     * 2.7183 raised to (a + b·ln(age) + k + SSPLINE), so S is always positive.
     */
    double SSPLINE;
    /**
     * Added to the fixed and age parts of L. L is a divisor in both the LLN and the z-score
     * expressions, so a combined L of exactly zero would divide by zero there.
     */
    double LSPLINE;

    private ATSEthnicCorrection MIR_ATS_EthnicCorrection = new ATSEthnicCorrection();

    /**
     * Entry point from iPredicted. It computes the splines first, because the formula methods read
     * them, and then routes on getCODE. For example, code 2 runs fEV1 and code 38 runs eLA. Codes
     * with no case, such as 6 to 9, 16, 28 to 34 or anything above 38, fall to default and write
     * nothing, not even a name. The spline fields are still overwritten for those codes.
     */
    @Override
    public void getLocalValue(Patient LocalPatient, SpiroParameter LocalParameter) throws Exception {

        // The three spline calls must finish before the switch. If any of them throws, the
        // exception leaves this method, no per-parameter method runs, and the parameter keeps its
        // previous values.
        MSPLINE = Calculate.calculateMspline(LocalPatient,LocalParameter);
        SSPLINE = Calculate.calculateSspline(LocalPatient,LocalParameter);
        LSPLINE = Calculate.calculateLspline(LocalPatient,LocalParameter);

        // The integer code is the only input to the dispatch. The switch below fixes the mapping
        // from code to method, and each method sets its own display name.
        int PredictedCode = LocalParameter.getCODE();

        switch (PredictedCode){
            case 1:
                fVC(LocalPatient,LocalParameter);
                break;
            case 2:
                fEV1(LocalPatient,LocalParameter);
                break;
            case 3:
                pEF(LocalPatient,LocalParameter);
                break;
            case 4:
                fEF75(LocalPatient,LocalParameter);
                break;
            case 5:
                fEF2575(LocalPatient,LocalParameter);
                break;
            case 10:
                fEV1_FVC(LocalPatient, LocalParameter);
                break;
            case 11:
                fEV6(LocalPatient,LocalParameter);
                break;
            case 12:
                fEV3(LocalPatient,LocalParameter);
                break;
            case 13:
                fEV1_FEV6(LocalPatient,LocalParameter);
                break;
            case 14:
                fEF25(LocalPatient,LocalParameter);
                break;
            case 15:
                fEF50(LocalPatient,LocalParameter);
                break;
            case 17:
                fIVC(LocalPatient,LocalParameter);
                break;
            case 18:
                fIV1(LocalPatient,LocalParameter);
                break;
            case 19:
                fIV1_FIVC(LocalPatient,LocalParameter);
                break;
            case 20:
                pIF(LocalPatient,LocalParameter);
                break;
            case 21:
                fEV1_VC(LocalPatient,LocalParameter);
                break;
            case 22:
                fEV3_FVC(LocalPatient, LocalParameter);
                break;
            case 23:
                eVC(LocalPatient,LocalParameter);
                break;
            case 24:
                iVC(LocalPatient,LocalParameter);
                break;
            case 25:
                iC(LocalPatient,LocalParameter);
                break;
            case 26:
                vC(LocalPatient,LocalParameter);
                break;
            case 27:
                eRV(LocalPatient,LocalParameter);
                break;
            case 35:
                mVV(LocalPatient,LocalParameter);
                break;
            case 36:
                pEF60(LocalPatient,LocalParameter);
                break;
            case 37:
                pIF60(LocalPatient,LocalParameter);
                break;
            case 38:
                eLA(LocalPatient,LocalParameter);
                break;
            // Unlisted codes leave predicted, LLN, z-score and name untouched. The fields still
            // hold this call's splines, which an unrelated later call to a formula method would
            // reuse.
            default:
                break;
        }
    }

    //FVC - Forced Vital Capacity
    public void fVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Only gender 0 and gender 1 have branches. Any other value skips every formula and
        // Knudson call, so predicted, LLN and z-score keep what they held, and only the name after
        // the switch is set.
        switch (pPatient.getGender()){
            case 0 :
                // Ages from 0 up to but excluding 3 use the Knudson fVC equations. The LMS
                // expressions below start at age 3, which also keeps Math.log(age) finite, since
                // ln(0) would be -Infinity.
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fVC(pPatient,pParameter);
                }
                // Median M = 2.7183^(intercept + slope·ln(height) + ageCoef·ln(age) + offset +
                // MSPLINE). Base 2.7183 with exponents built from natural logs acts as the
                // exponential. Height must be positive, or Math.log returns NaN or -Infinity and
                // all three outputs follow it.
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    pParameter.setPredictedValue(Math.pow(2.7183,(-11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge()) - 0.1177 + this.MSPLINE)));
                    // LLN = M·(1 − 1.645·L·S)^(1/L), written as 2.7183^(ln M + ln(1 −
                    // 1.645·L·S)/L). This is the measured value at which the z-score formula below
                    // gives −1.645. Example with L = 1 and S = 0.1: 1 − 0.1645 = 0.8355, so the
                    // LLN is 0.8355·M. If 1.645·L·S reaches 1, Math.log yields -Infinity or NaN
                    // and the LLN becomes 0 or NaN.
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(0.9481 + this.LSPLINE) * Math.pow(2.7183,(-2.2963 + 0.0718*Math.log(pPatient.getAge()) + 0.0325 + SSPLINE)))/(0.9481 + this.LSPLINE))));
                    // z = ((measured/M)^L − 1)/(L·S), with M recomputed inline rather than read
                    // back from the predicted value. Example with L = 1, S = 0.1 and measured =
                    // 0.9·M: (0.9 − 1)/0.1 = −1, and a reading equal to M gives 0. The guard skips
                    // zero and negative readings, where Math.pow would give a fixed floor or NaN.
                    // In that case the earlier z-score stays in place.
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge()) - 0.1177 + this.MSPLINE)))),(0.9481 + this.LSPLINE))-1)/((0.9481 + this.LSPLINE)*(Math.pow(2.7183,(-2.2963 + 0.0718*Math.log(pPatient.getAge()) + 0.0325+ SSPLINE)))));

                }
                // Ages 96 through 99 inclusive go back to Knudson. An age above 99 or below 0
                // matches none of the three bands, so for it only the name is written.
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fVC(pPatient,pParameter);
                }
                break;
            // Gender 1 repeats the same three age bands. Only the constants inside M, L and S
            // change, and L here is a constant 0.8236 plus LSPLINE with no age term.
            case 1 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fVC(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    pParameter.setPredictedValue(Math.pow(2.7183,(-10.4030 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge()) - 0.1516 + MSPLINE)));
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(0.8236 + this.LSPLINE) * Math.pow(2.7183,(-2.3549 + 0.1017*Math.log(pPatient.getAge()) + 0.0459 + this.SSPLINE)))/(0.8236 + this.LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-10.4030 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge()) - 0.1516 + this.MSPLINE)))),(0.8236 + this.LSPLINE))-1)/((0.8236 + this.LSPLINE)*(Math.pow(2.7183,(-2.3549 + 0.1017*Math.log(pPatient.getAge()) + 0.0459 + this.SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fVC(pPatient,pParameter);
                }
                break;
        }
        // Runs after the switch whatever branch was taken, including none, so any name already on
        // the parameter is replaced with "FVC".
        pParameter.setParameterName("FVC");
    }

    //FEV1 - Forced Expiratory Volume in 1 second
    public void fEV1(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Same age bands as fVC. For gender 0, L grows with age as 0.8866 + 0.0850·ln(age) +
        // LSPLINE, and that sum is rebuilt in each of the three expressions that use it.
        switch (pPatient.getGender()){
            case 0 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fEV1(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    pParameter.setPredictedValue(Math.pow(2.7183,(-10.3420 + 2.2196*Math.log(pPatient.getHeigth()) + 0.0574*Math.log(pPatient.getAge()) - 0.0881 + MSPLINE)));
                    // Worked L for gender 0 at age 20: ln(20) ≈ 2.996, and 0.0850·2.996 ≈ 0.255,
                    // so L ≈ 0.8866 + 0.255 = 1.141 plus LSPLINE. The S exponent is −2.3268 +
                    // 0.0798·2.996 + 0.0327 ≈ −2.055 before SSPLINE.
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(0.8866+ 0.0850*Math.log(pPatient.getAge()) + this.LSPLINE) * Math.pow(2.7183,(-2.3268 + 0.0798*Math.log(pPatient.getAge())+ 0.0327 + this.SSPLINE)))/(0.8866+0.0850*Math.log(pPatient.getAge()) + this.LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-10.3420 + 2.2196*Math.log(pPatient.getHeigth()) + 0.0574*Math.log(pPatient.getAge()) - 0.0881 + this.MSPLINE)))),(0.8866+0.0850*Math.log(pPatient.getAge()) + this.LSPLINE))-1)/((0.8866+0.0850*Math.log(pPatient.getAge()) + this.LSPLINE)*(Math.pow(2.7183,(-2.3268 + 0.0798*Math.log(pPatient.getAge())+ 0.0327+ this.SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fEV1(pPatient,pParameter);
                }
                break;
            case 1 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fEV1(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    // Gender 1 FEV1 gives ln(age) a negative slope of −0.0270 in M and uses a
                    // constant L of 1.1540 + LSPLINE. eLA rearranges these same M constants to
                    // solve for an age.
                    pParameter.setPredictedValue(Math.pow(2.7183,(-9.6987 + 2.1211*Math.log(pPatient.getHeigth()) - 0.0270*Math.log(pPatient.getAge()) - 0.1208 + this.MSPLINE)));
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(1.1540 + this.LSPLINE) * Math.pow(2.7183,(-2.3765 + 0.0972*Math.log(pPatient.getAge())+ 0.0733 + this.SSPLINE)))/(1.1540+this.LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-9.6987 + 2.1211*Math.log(pPatient.getHeigth()) - 0.0270*Math.log(pPatient.getAge()) - 0.1208 + this.MSPLINE)))),(1.1540 + this.LSPLINE))-1)/((1.1540+this.LSPLINE)*(Math.pow(2.7183,(-2.3765 + 0.0972*Math.log(pPatient.getAge())+ 0.0733 + this.SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fEV1(pPatient,pParameter);
                }
                break;
        }
        // Overwrites any existing name with "FEV1" after whichever band ran.
        pParameter.setParameterName("FEV1");
    }

    //PEF - Peak Expiratory Flow
    public void pEF(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Peak flow has no LMS branch. For gender 0 or 1 at any age, this Knudson object's pEF
        // handles the parameter, and the spline fields computed in getLocalValue go unused here.
        Knudson knudson = new Knudson();
        switch (pPatient.getGender()){
            case 0 :
                knudson.pEF(pPatient,pParameter);
                break;
            case 1 :
                knudson.pEF(pPatient,pParameter);
                break;
        }
        pParameter.setParameterName("PEF");
    }

    //FEF75 -Forced Expiratory Flow at 75% of the Vital Capacity
    public void fEF75(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // The LMS band for this flow ends earlier than for the volumes: ages 3 up to but excluding
        // 91 use the formula, and 91 through 99 use Knudson.
        switch (pPatient.getGender()){
            case 0 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fEF75(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <91){
                    // For gender 0, L falls with age as 0.6289 − 0.1342·ln(age) + LSPLINE. At age
                    // 20 the fixed part is about 0.6289 − 0.402 = 0.227, and at age 90 only about
                    // 0.025. Near the top of the band, the LLN and z-score therefore depend
                    // heavily on LSPLINE, and a total of zero would divide by zero.
                    pParameter.setPredictedValue(Math.pow(2.7183,(-9.1978 + 2.1023*Math.log(pPatient.getHeigth()) -0.3656*Math.log(pPatient.getAge()) + 0.1364 + MSPLINE)));
                    // The same LLN shape as fVC, but L carries the age term. Every occurrence of L
                    // in this line and the next must stay identical, or the LLN would no longer be
                    // the −1.645 point of the z-score.
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(0.6289 - 0.1342*Math.log(pPatient.getAge())+ LSPLINE) * Math.pow(2.7183,(-1.5769 + 0.1959*Math.log(pPatient.getAge()) - 0.1664 + SSPLINE)))/(0.6289-0.1342*Math.log(pPatient.getAge())+LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-9.1978 + 2.1023*Math.log(pPatient.getHeigth()) -0.3656*Math.log(pPatient.getAge()) + 0.1364 + MSPLINE)))),(0.6289 - 0.1342*Math.log(pPatient.getAge())+LSPLINE))-1)/((0.6289-0.1342*Math.log(pPatient.getAge())+LSPLINE) *(Math.pow(2.7183,(-1.5769 + 0.1959*Math.log(pPatient.getAge()) - 0.1664 + SSPLINE)))));
                }
                if(pPatient.getAge() >=91 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fEF75(pPatient,pParameter);
                }
                break;
            case 1 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fEF75(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <91){
                    // Gender 1 builds S as 2.7183^(4.1543 − 1.8154·ln(age) − 0.03669 + SSPLINE),
                    // which decreases with age. At age 20 the fixed exponent is 4.1543 − 5.439 −
                    // 0.0367 ≈ −1.321, giving S ≈ 0.267 before the spline.
                    pParameter.setPredictedValue(Math.pow(2.7183,(-8.2711 + 2.0092*Math.log(pPatient.getHeigth()) - 0.5252*Math.log(pPatient.getAge()) + 0.07044 + MSPLINE)));
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) +Math.log( 1-1.645*(0.7088 - 0.1462*Math.log(pPatient.getAge())+LSPLINE) * Math.pow(2.7183,(4.1543 - 1.8154*Math.log(pPatient.getAge())- 0.03669+SSPLINE)))/(0.7088-0.1462*Math.log(pPatient.getAge())+LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-8.2711 + 2.0092*Math.log(pPatient.getHeigth()) - 0.5252*Math.log(pPatient.getAge()) + 0.07044 + MSPLINE)))),(0.7088 - 0.1462*Math.log(pPatient.getAge())+LSPLINE))-1)/((0.7088-0.1462*Math.log(pPatient.getAge())+LSPLINE) *(Math.pow(2.7183,(4.1543 - 1.8154*Math.log(pPatient.getAge())- 0.03669+SSPLINE)))));
                }
                if(pPatient.getAge() >=91 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fEF75(pPatient,pParameter);
                }
                break;
        }
        // Sets the name "FEF75" even when the gender matched no branch.
        pParameter.setParameterName("FEF75");
    }

    //FEF25-75 -Forced Expiratory Flow between 25% and 75% of the Vital Capacity
    public void fEF2575(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Uses the same 3-to-91 LMS band as fEF75, with Knudson below 3 and from 91 through 99.
        switch (pPatient.getGender()){
            case 0 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fEF2575(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <91){
                    pParameter.setPredictedValue(Math.pow(2.7183,(-6.9189 + 1.6895*Math.log(pPatient.getHeigth()) -0.1425*Math.log(pPatient.getAge()) - 0.009388 + MSPLINE)));
                    // Gender 0 keeps L constant at 0.4986 + LSPLINE. S rises with age through the
                    // 0.2463·ln(age) term, so the LLN sits further below M for older patients when
                    // the spline is fixed.
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(0.4986 + LSPLINE) * Math.pow(2.7183,(-2.1034 + 0.2463*Math.log(pPatient.getAge())- 0.1039 + SSPLINE)))/(0.4986+LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-6.9189 + 1.6895*Math.log(pPatient.getHeigth()) -0.1425*Math.log(pPatient.getAge()) - 0.009388 + MSPLINE)))),(0.4986 + LSPLINE))-1)/((0.4986 + LSPLINE) *(Math.pow(2.7183,(-2.1034 + 0.2463*Math.log(pPatient.getAge())- 0.1039 + SSPLINE)))));
                }
                if(pPatient.getAge() >=91 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fEF2575(pPatient,pParameter);
                }
                break;
            case 1 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fEF2575(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <91){
                    pParameter.setPredictedValue(Math.pow(2.7183,(-5.1682 + 1.4066*Math.log(pPatient.getHeigth()) - 0.2618*Math.log(pPatient.getAge())- 0.03976 + MSPLINE)));
                    // Gender 1's L falls with age. At age 40, ln(40) ≈ 3.689, and 0.1781·3.689 ≈
                    // 0.657, so L ≈ 1.2172 − 0.657 = 0.560 plus LSPLINE.
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(1.2172 - 0.1781*Math.log(pPatient.getAge())+LSPLINE) * Math.pow(2.7183,(-2.2968 + 0.2847*Math.log(pPatient.getAge())- 0.04731 + SSPLINE)))/(1.2172-0.1781*Math.log(pPatient.getAge())+LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-5.1682 + 1.4066*Math.log(pPatient.getHeigth()) - 0.2618*Math.log(pPatient.getAge())- 0.03976 + MSPLINE)))),(1.2172 - 0.1781*Math.log(pPatient.getAge())+LSPLINE))-1)/((1.2172-0.1781*Math.log(pPatient.getAge())+LSPLINE) *(Math.pow(2.7183,(-2.2968 + 0.2847*Math.log(pPatient.getAge())- 0.04731 + SSPLINE)))));
                }
                if(pPatient.getAge() >=91 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fEF2575(pPatient,pParameter);
                }
                break;
        }
        // Name set after the switch; the stored form is "FEF2575", without a dash.
        pParameter.setParameterName("FEF2575");
    }

    //FEV1/FVC - Ratio of Forced Expiratory Volume in 1 second to Forced Vital Capacity
    public void fEV1_FVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Ratio equation. Here M is a fraction, so the predicted value is multiplied by 100 into
        // percent. The LLN is derived from that scaled predicted value and is therefore also in
        // percent.
        switch (pPatient.getGender()){
            case 0 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fEV1_FVC(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    // Scaling by 100 happens after the exponential. The LLN line takes the log of
                    // this percent value, and since the added term does not depend on M, the same
                    // shape still holds in percent units.
                    pParameter.setPredictedValue(Math.pow(2.7183,(0.7403 - 0.1595*Math.log(pPatient.getHeigth()) - 0.0366*Math.log(pPatient.getAge()) + 0.0283 + MSPLINE)) * 100);
                    // Gender 0's L is large and falls with age, 4.7101 − 0.6774·ln(age) + LSPLINE.
                    // At age 40 that is 4.7101 − 2.499 ≈ 2.211 plus the spline.
                    pParameter.setLlnValue(Math.pow(2.7183, (Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(4.7101 - 0.6774*Math.log(pPatient.getAge()) + LSPLINE) * Math.pow(2.7183,(-2.9595 + 0.1156*Math.log(pPatient.getAge()) - 0.1414 + SSPLINE)))/(4.7101-0.6774*Math.log(pPatient.getAge()) + LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue( (Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(0.7403 - 0.1595*Math.log(pPatient.getHeigth()) - 0.0366*Math.log(pPatient.getAge()) + 0.0283 + MSPLINE)))/100),(4.7101 - 0.6774*Math.log(pPatient.getAge()) + LSPLINE))-1)/ ((4.7101-0.6774*Math.log(pPatient.getAge()) + LSPLINE)*(Math.pow(2.7183,(-2.9595 + 0.1156 * Math.log(pPatient.getAge()) - 0.1414 + SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fEV1_FVC(pPatient,pParameter);
                }
                break;
            case 1 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fEV1_FVC(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    // Gender 1's L at age 40 is 7.0320 − 1.1970·3.689 ≈ 7.0320 − 4.416 = 2.616
                    // plus LSPLINE. Its S exponent is −3.2395 + 0.1850·3.689 − 0.15209 ≈ −2.709
                    // before SSPLINE.
                    pParameter.setPredictedValue(Math.pow(2.7183,(0.5506 - 0.1078*Math.log(pPatient.getHeigth()) - 0.0544*Math.log(pPatient.getAge()) + 0.028543 + MSPLINE)) * 100);
                    pParameter.setLlnValue(Math.pow(2.7183, (Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE) * Math.pow(2.7183,(-3.2395 + 0.1850*Math.log(pPatient.getAge()) - 0.15209 + SSPLINE)))/(7.0320-1.1970*Math.log(pPatient.getAge()) + LSPLINE))));
                    // The measured value, expected in percent, is divided by M·100. A reading
                    // equal to the predicted percent gives 1^L − 1 = 0, so a z-score of 0.
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue( (Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(0.5506 - 0.1078*Math.log(pPatient.getHeigth()) - 0.0544*Math.log(pPatient.getAge()) + 0.028543 + MSPLINE))*100)),(7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE))-1)/ ((7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE)*(Math.pow(2.7183,(-3.2395 + 0.1850 * Math.log(pPatient.getAge()) - 0.15209 + SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fEV1_FVC(pPatient,pParameter);
                }
                break;
        }
        // Stores the slash form "FEV1/FVC" as the name.
        pParameter.setParameterName("FEV1/FVC");
    }

    //FEV6 - Forced Expiratory Volume in 6 seconds
    public void fEV6(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Uses exactly the FVC constants and age bands for both genders. For the same patient and
        // splines, FEV6 therefore gets the same predicted value, LLN and z-score formula as FVC.
        switch (pPatient.getGender()){
            case 0 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fEV6(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    pParameter.setPredictedValue(Math.pow(2.7183,(-11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge()) - 0.1177+MSPLINE)));
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(0.9481 + LSPLINE) * Math.pow(2.7183,(-2.2963 + 0.0718*Math.log(pPatient.getAge())+ 0.0325+SSPLINE)))/(0.9481+LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge()) - 0.1177+MSPLINE)))),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE) *(Math.pow(2.7183,(-2.2963 + 0.0718*Math.log(pPatient.getAge())+ 0.0325+SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fEV6(pPatient,pParameter);
                }
                break;
            case 1 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fEV6(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    pParameter.setPredictedValue(Math.pow(2.7183,(-10.4030 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge())-0.1516+MSPLINE)));
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(0.8236 + LSPLINE) * Math.pow(2.7183,(-2.3549 + 0.1017*Math.log(pPatient.getAge())+ 0.0459 + SSPLINE)))/(0.8236+LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-10.4030 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge())-0.1516+MSPLINE)))),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE) *(Math.pow(2.7183,(-2.3549 + 0.1017*Math.log(pPatient.getAge())+ 0.0459 + SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fEV6(pPatient,pParameter);
                }
                break;
        }
        pParameter.setParameterName("FEV6");
    }

    //FEV3 - Forced Expiratory Volume in 3 seconds
    public void fEV3(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // The predicted value is the FVC median scaled by 95/100, and the z-score divides by that
        // same scaled median. Since the LLN is built from the scaled predicted value, it is also
        // 95% of the FVC LLN. Example: an FVC median of 4.0 gives a predicted FEV3 of 3.8.
        switch (pPatient.getGender()){
            case 0 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fEV3(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    // The factor 95.0/100.0 is applied outside the exponential, so it multiplies M
                    // directly rather than shifting its exponent.
                    pParameter.setPredictedValue(Math.pow(2.7183,(-11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge()) - 0.1177+MSPLINE)) * 95.0 / 100.0);
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(0.9481 + LSPLINE) * Math.pow(2.7183,(-2.2963 + 0.0718*Math.log(pPatient.getAge())+ 0.0325+SSPLINE)))/(0.9481+LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge()) - 0.1177+MSPLINE))*95.0/100.0)),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE) *(Math.pow(2.7183,(-2.2963 + 0.0718*Math.log(pPatient.getAge())+ 0.0325+SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fEV3(pPatient,pParameter);
                }
                break;
            case 1 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fEV3(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    pParameter.setPredictedValue(Math.pow(2.7183,(-10.4030 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge()) - 0.1516+MSPLINE)) * 95.0 / 100.0);
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(0.8236 + LSPLINE) * Math.pow(2.7183,(-2.3549 + 0.1017*Math.log(pPatient.getAge())+ 0.0459+SSPLINE)))/(0.8236+LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-10.4030 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge()) - 0.1516+MSPLINE))*95.0/100.0)),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE) *(Math.pow(2.7183,(-2.3549 + 0.1017*Math.log(pPatient.getAge())+ 0.0459+SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fEV3(pPatient,pParameter);
                }
                break;
        }
        // Name fixed as "FEV3".
        pParameter.setParameterName("FEV3");
    }

    //FEV1/FEV6 - Ratio of Forced Expiratory Volume in 1 second to Forced Expiratory Volume in 6 seconds
    public void fEV1_FEV6(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Reuses the FEV1/FVC constants, bands and percent scaling unchanged for both genders, so
        // the two ratios share reference values for the same patient.
        switch (pPatient.getGender()){
            case 0 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fEV1_FEV6(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    pParameter.setPredictedValue(Math.pow(2.7183,(0.7403 - 0.1595*Math.log(pPatient.getHeigth()) - 0.0366*Math.log(pPatient.getAge()) + 0.0283 + MSPLINE)) * 100);
                    pParameter.setLlnValue(Math.pow(2.7183, (Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(4.7101 - 0.6774*Math.log(pPatient.getAge()) + LSPLINE) * Math.pow(2.7183,(-2.9595 + 0.1156*Math.log(pPatient.getAge()) - 0.1414 + SSPLINE)))/(4.7101-0.6774*Math.log(pPatient.getAge()) + LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue( (Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(0.7403 - 0.1595*Math.log(pPatient.getHeigth()) - 0.0366*Math.log(pPatient.getAge()) + 0.0283 + MSPLINE)))/100),(4.7101 - 0.6774*Math.log(pPatient.getAge()) + LSPLINE))-1)/ ((4.7101-0.6774*Math.log(pPatient.getAge()) + LSPLINE)*(Math.pow(2.7183,(-2.9595 + 0.1156 * Math.log(pPatient.getAge()) - 0.1414 + SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fEV1_FEV6(pPatient,pParameter);
                }
                break;
            case 1 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fEV1_FEV6(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    pParameter.setPredictedValue(Math.pow(2.7183,(0.5506 - 0.1078*Math.log(pPatient.getHeigth()) - 0.0544*Math.log(pPatient.getAge()) + 0.028543 + MSPLINE)) * 100);
                    pParameter.setLlnValue(Math.pow(2.7183, (Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE) * Math.pow(2.7183,(-3.2395 + 0.1850*Math.log(pPatient.getAge()) - 0.15209 + SSPLINE)))/(7.0320-1.1970*Math.log(pPatient.getAge()) + LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue( (Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(0.5506 - 0.1078*Math.log(pPatient.getHeigth()) - 0.0544*Math.log(pPatient.getAge()) + 0.028543 + MSPLINE))*100)),(7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE))-1)/ ((7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE)*(Math.pow(2.7183,(-3.2395 + 0.1850 * Math.log(pPatient.getAge()) - 0.15209 + SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fEV1_FEV6(pPatient,pParameter);
                }
                break;
        }
        pParameter.setParameterName("FEV1/FEV6");
    }

    //FEF25 - Forced Expiratory Flow at 25% of the FVC
    public void fEF25(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // No formula and no Knudson call. For gender 0 or 1 with age from 0 to 99 inclusive,
        // predicted, LLN and z-score are all written as 0, replacing earlier values. Other genders
        // or ages leave them unchanged.
        switch (pPatient.getGender()){
            case 0 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <=99){
                    pParameter.setPredictedValue(0.000);
                    pParameter.setLlnValue(0.000);
                    pParameter.setzScoreValue(0.000);
                }
                break;
            case 1 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <=99){
                    pParameter.setPredictedValue(0.000);
                    pParameter.setLlnValue(0.000);
                    pParameter.setzScoreValue(0.000);
                }
                break;
        }
        // Name "FEF25" is written even when the zeros were not.
        pParameter.setParameterName("FEF25");
    }

    //FEF50 - Forced Expiratory Flow at 50% of the FVC
    public void fEF50(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Same zero-filling as fEF25: gender 0 or 1 and age 0 to 99 inclusive get 0 for all three
        // values.
        switch (pPatient.getGender()){
            case 0 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <=99){
                    pParameter.setPredictedValue(0.000);
                    pParameter.setLlnValue(0.000);
                    pParameter.setzScoreValue(0.000);
                }
                break;
            case 1 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <=99){
                    pParameter.setPredictedValue(0.000);
                    pParameter.setLlnValue(0.000);
                    pParameter.setzScoreValue(0.000);
                }
                break;
        }
        // Name fixed as "FEF50".
        pParameter.setParameterName("FEF50");
    }

    //FIVC - Forced Inspiratory Vital Capacity
    public void fIVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Uses the FVC constants and the 3-to-96 band for both genders, so its values match fVC
        // for the same inputs.
        switch (pPatient.getGender()){
            case 0 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fIVC(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    pParameter.setPredictedValue(Math.pow(2.7183,(-11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge()) - 0.1177+MSPLINE)));
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(0.9481 + LSPLINE) * Math.pow(2.7183,(-2.2963 + 0.0718*Math.log(pPatient.getAge())+ 0.0325+SSPLINE)))/(0.9481+LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge()) - 0.1177+MSPLINE)))),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE) *(Math.pow(2.7183,(-2.2963 + 0.0718*Math.log(pPatient.getAge())+ 0.0325+SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fIVC(pPatient,pParameter);
                }
                break;
            case 1 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fIVC(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    pParameter.setPredictedValue(Math.pow(2.7183,(-10.4030 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge())-0.1516+MSPLINE)));
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(0.8236 + LSPLINE) * Math.pow(2.7183,(-2.3549 + 0.1017*Math.log(pPatient.getAge())+ 0.0459 + SSPLINE)))/(0.8236+LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-10.4030 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge())-0.1516+MSPLINE)))),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE) *(Math.pow(2.7183,(-2.3549 + 0.1017*Math.log(pPatient.getAge())+ 0.0459 + SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fIVC(pPatient,pParameter);
                }
                break;
        }
        pParameter.setParameterName("FIVC");
    }

    //FIV1 - Forced Inspiratory Volume in 1 second
    public void fIV1(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Uses the FEV1 constants for both genders, including gender 0's age-dependent L and
        // gender 1's constant 1.1540 + LSPLINE.
        switch (pPatient.getGender()){
            case 0 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fIV1(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    pParameter.setPredictedValue(Math.pow(2.7183,(-10.3420 + 2.2196*Math.log(pPatient.getHeigth()) + 0.0574*Math.log(pPatient.getAge()) - 0.0881+MSPLINE)));
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(0.8866+ 0.0850*Math.log(pPatient.getAge()) + LSPLINE) * Math.pow(2.7183,(-2.3268 + 0.0798*Math.log(pPatient.getAge())+ 0.0327 + SSPLINE)))/(0.8866+0.0850*Math.log(pPatient.getAge()) + LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-10.3420 + 2.2196*Math.log(pPatient.getHeigth()) + 0.0574*Math.log(pPatient.getAge()) - 0.0881+MSPLINE)))),(0.8866+0.0850*Math.log(pPatient.getAge()) + LSPLINE))-1)/((0.8866+0.0850*Math.log(pPatient.getAge()) + LSPLINE)*(Math.pow(2.7183,(-2.3268 + 0.0798*Math.log(pPatient.getAge())+ 0.0327+SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fIV1(pPatient,pParameter);
                }
                break;
            case 1 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fIV1(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    pParameter.setPredictedValue(Math.pow(2.7183,(-9.6987 + 2.1211*Math.log(pPatient.getHeigth()) - 0.0270*Math.log(pPatient.getAge()) - 0.1208+MSPLINE)));
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(1.1540 + LSPLINE) * Math.pow(2.7183,(-2.3765 + 0.0972*Math.log(pPatient.getAge())+ 0.0733 + SSPLINE)))/(1.1540+LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-9.6987 + 2.1211*Math.log(pPatient.getHeigth()) - 0.0270*Math.log(pPatient.getAge()) - 0.1208+MSPLINE)))),(1.1540+LSPLINE))-1)/((1.1540+LSPLINE)*(Math.pow(2.7183,(-2.3765 + 0.0972*Math.log(pPatient.getAge())+ 0.0733 + SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fIV1(pPatient,pParameter);
                }
                break;
        }
        pParameter.setParameterName("FIV1");
    }

    //FIV1/FIVC - Ratio of Forced Inspiratory Volume in 1 second to Forced Inspiratory Vital Capacity
    public void fIV1_FIVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Uses the FEV1/FVC constants, band and percent scaling, so predicted and LLN come out as
        // percentages.
        switch (pPatient.getGender()){
            case 0 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fIV1_FIVC(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    pParameter.setPredictedValue(Math.pow(2.7183,(0.7403 - 0.1595*Math.log(pPatient.getHeigth()) - 0.0366*Math.log(pPatient.getAge()) + 0.0283+MSPLINE)) * 100);
                    pParameter.setLlnValue(Math.pow(2.7183, (Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(4.7101 - 0.6774*Math.log(pPatient.getAge()) + LSPLINE) * Math.pow(2.7183,(-2.9595 + 0.1156*Math.log(pPatient.getAge()) - 0.1414 + SSPLINE)))/(4.7101-0.6774*Math.log(pPatient.getAge()) + LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue( (Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(0.7403 - 0.1595*Math.log(pPatient.getHeigth()) - 0.0366*Math.log(pPatient.getAge()) + 0.0283 + this.MSPLINE)))/100),(4.7101 - 0.6774*Math.log(pPatient.getAge()) + LSPLINE))-1)/ ((4.7101-0.6774*Math.log(pPatient.getAge()) + LSPLINE)*(Math.pow(2.7183,(-2.9595 + 0.1156 * Math.log(pPatient.getAge()) - 0.1414 + SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fIV1_FIVC(pPatient,pParameter);
                }
                break;
            case 1 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fIV1_FIVC(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    pParameter.setPredictedValue(Math.pow(2.7183,(0.5506 - 0.1078*Math.log(pPatient.getHeigth()) - 0.0544*Math.log(pPatient.getAge()) + 0.028543 +MSPLINE)) * 100);
                    pParameter.setLlnValue(Math.pow(2.7183, (Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE) * Math.pow(2.7183,(-3.2395 + 0.1850*Math.log(pPatient.getAge()) - 0.15209 + SSPLINE)))/(7.0320-1.1970*Math.log(pPatient.getAge()) + LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue( (Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(0.5506 - 0.1078*Math.log(pPatient.getHeigth()) - 0.0544*Math.log(pPatient.getAge()) + 0.028543+MSPLINE))*100)),(7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE))-1)/ ((7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE)*(Math.pow(2.7183,(-3.2395 + 0.1850 * Math.log(pPatient.getAge()) - 0.15209 + SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fIV1_FIVC(pPatient,pParameter);
                }
                break;
        }
        pParameter.setParameterName("FIV1/FIVC");
    }

    //PIF - Peak Inspiratory Flow
    public void pIF(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Knudson only, at every age. A gender other than 0 or 1 gets just the name.
        Knudson knudson = new Knudson();
        switch (pPatient.getGender()){
            case 0 :
                knudson.pIF(pPatient,pParameter);
                break;
            case 1 :
                knudson.pIF(pPatient,pParameter);
                break;
        }
        pParameter.setParameterName("PIF");
    }

    //FEV1/VC - Ratio of Forced Expiratory Volume in 1 second to Vital Capacity
    public void fEV1_VC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Uses the FEV1/FVC constants and percent scaling for both genders, in the same three age
        // bands.
        switch (pPatient.getGender()){
            case 0 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fEV1_VC(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    pParameter.setPredictedValue(Math.pow(2.7183,(0.7403 - 0.1595*Math.log(pPatient.getHeigth()) - 0.0366*Math.log(pPatient.getAge()) + 0.0283 + MSPLINE)) * 100);
                    pParameter.setLlnValue(Math.pow(2.7183, (Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(4.7101 - 0.6774*Math.log(pPatient.getAge()) + LSPLINE) * Math.pow(2.7183,(-2.9595 + 0.1156*Math.log(pPatient.getAge()) - 0.1414 + SSPLINE)))/(4.7101-0.6774*Math.log(pPatient.getAge()) + LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue( (Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(0.7403 - 0.1595*Math.log(pPatient.getHeigth()) - 0.0366*Math.log(pPatient.getAge()) + 0.0283 + MSPLINE)))/100),(4.7101 - 0.6774*Math.log(pPatient.getAge()) + LSPLINE))-1)/ ((4.7101-0.6774*Math.log(pPatient.getAge()) + LSPLINE)*(Math.pow(2.7183,(-2.9595 + 0.1156 * Math.log(pPatient.getAge()) - 0.1414 + SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fEV1_VC(pPatient,pParameter);
                }
                break;
            case 1 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fEV1_VC(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    pParameter.setPredictedValue(Math.pow(2.7183,(0.5506 - 0.1078*Math.log(pPatient.getHeigth()) - 0.0544*Math.log(pPatient.getAge()) + 0.028543 + MSPLINE)) * 100);
                    pParameter.setLlnValue(Math.pow(2.7183, (Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE) * Math.pow(2.7183,(-3.2395 + 0.1850*Math.log(pPatient.getAge()) - 0.15209 + SSPLINE)))/(7.0320-1.1970*Math.log(pPatient.getAge()) + LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue( (Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(0.5506 - 0.1078*Math.log(pPatient.getHeigth()) - 0.0544*Math.log(pPatient.getAge()) + 0.028543 + MSPLINE))*100)),(7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE))-1)/ ((7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE)*(Math.pow(2.7183,(-3.2395 + 0.1850 * Math.log(pPatient.getAge()) - 0.15209 + SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fEV1_VC(pPatient,pParameter);
                }
                break;
        }
        pParameter.setParameterName("FEV1/VC");
    }

    //FEV3/FVC - Ratio of FEV3 to Forced Vital Capacity
    public void fEV3_FVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Ages 3 up to but excluding 96 get a fixed 95 for both predicted and LLN, and no z-score
        // is written, so the z-score keeps whatever value it had. Under 3 and from 96 through 99,
        // Knudson supplies the values.
        switch (pPatient.getGender()){
            case 0 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fEV3_FVC(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    // Predicted and LLN are the same constant, so this band does not depend on
                    // height, age or any spline.
                    pParameter.setPredictedValue(95.00);
                    pParameter.setLlnValue(95.00);
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fEV3_FVC(pPatient,pParameter);
                }
                break;
            case 1 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.fEV3_FVC(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    pParameter.setPredictedValue(95.00);
                    pParameter.setLlnValue(95.00);
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.fEV3_FVC(pPatient,pParameter);
                }
                break;
        }
        pParameter.setParameterName("FEV3/FVC");
    }

    //eVC - Expiratory Vital Capacity
    public void eVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Uses the FVC constants and bands for both genders. Only the stored name, "EVC", differs
        // from fVC.
        switch (pPatient.getGender()){
            case 0 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.eVC(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    pParameter.setPredictedValue(Math.pow(2.7183,(-11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge()) - 0.1177+MSPLINE)));
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(0.9481 + LSPLINE) * Math.pow(2.7183,(-2.2963 + 0.0718*Math.log(pPatient.getAge())+ 0.0325+SSPLINE)))/(0.9481+LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge()) - 0.1177+MSPLINE)))),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE) *(Math.pow(2.7183,(-2.2963 + 0.0718*Math.log(pPatient.getAge())+ 0.0325+SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.eVC(pPatient,pParameter);
                }
                break;
            case 1 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.eVC(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    pParameter.setPredictedValue(Math.pow(2.7183,(-10.4030 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge())-0.1516+MSPLINE)));
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(0.8236 + LSPLINE) * Math.pow(2.7183,(-2.3549 + 0.1017*Math.log(pPatient.getAge())+ 0.0459+SSPLINE)))/(0.8236+LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-10.4030 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge())-0.1516+MSPLINE)))),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE) *(Math.pow(2.7183,(-2.3549 + 0.1017*Math.log(pPatient.getAge())+ 0.0459+SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.eVC(pPatient,pParameter);
                }
                break;
        }
        pParameter.setParameterName("EVC");
    }

    //IVC - Inspiratory Vital Capacity
    public void iVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Uses the FVC constants and bands for both genders, stored under the name "IVC".
        switch (pPatient.getGender()){
            case 0 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.iVC(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    pParameter.setPredictedValue(Math.pow(2.7183,(-11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge()) - 0.1177+MSPLINE)));
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(0.9481 + LSPLINE) * Math.pow(2.7183,(-2.2963 + 0.0718*Math.log(pPatient.getAge())+ 0.0325+SSPLINE)))/(0.9481+LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge()) - 0.1177+MSPLINE)))),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE) *(Math.pow(2.7183,(-2.2963 + 0.0718*Math.log(pPatient.getAge())+ 0.0325+SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.iVC(pPatient,pParameter);
                }
                break;
            case 1 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.iVC(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    pParameter.setPredictedValue(Math.pow(2.7183,(-10.4030 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge())-0.1516+MSPLINE)));
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(0.8236 + LSPLINE) * Math.pow(2.7183,(-2.3549 + 0.1017*Math.log(pPatient.getAge())+ 0.0459+SSPLINE)))/(0.8236+LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-10.4030 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge())-0.1516+MSPLINE)))),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE) *(Math.pow(2.7183,(-2.3549 + 0.1017*Math.log(pPatient.getAge())+ 0.0459+SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.iVC(pPatient,pParameter);
                }
                break;
        }
        pParameter.setParameterName("IVC");
    }

    //IC - Inspiratory Capacity
    public void iC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Knudson only, at every age, for gender 0 or 1; the splines are not used.
        Knudson knudson = new Knudson();
        switch (pPatient.getGender()){
            case 0 :
                knudson.iC(pPatient,pParameter);
                break;
            case 1 :
                knudson.iC(pPatient,pParameter);
                break;
        }
        pParameter.setParameterName("IC");
    }

    //VC - Vital Capacity
    public void vC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Uses the FVC constants and bands for both genders, stored under the name "VC".
        switch (pPatient.getGender()){
            case 0 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.vC(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    pParameter.setPredictedValue(Math.pow(2.7183,(-11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge()) - 0.1177+MSPLINE)));
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(0.9481 + LSPLINE) * Math.pow(2.7183,(-2.2963 + 0.0718*Math.log(pPatient.getAge())+ 0.0325+SSPLINE)))/(0.9481+LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge()) - 0.1177+MSPLINE)))),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE) *(Math.pow(2.7183,(-2.2963 + 0.0718*Math.log(pPatient.getAge())+ 0.0325+SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.vC(pPatient,pParameter);
                }
                break;
            case 1 :
                if(pPatient.getAge() >=0 && pPatient.getAge() <3){
                    Knudson knudson = new Knudson();
                    knudson.vC(pPatient,pParameter);
                }
                if(pPatient.getAge() >=3 && pPatient.getAge() <96){
                    pParameter.setPredictedValue(Math.pow(2.7183,(-10.4030 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge())-0.1516+MSPLINE)));
                    pParameter.setLlnValue(Math.pow(2.7183,(Math.log(pParameter.getPredictedValue()) + Math.log(1-1.645*(0.8236 + LSPLINE) * Math.pow(2.7183,(-2.3549 + 0.1017*Math.log(pPatient.getAge())+ 0.0459+SSPLINE)))/(0.8236+LSPLINE))));
                    if(pParameter.getMeasuredValue() > 0) pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,(-10.4030 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge())-0.1516+MSPLINE)))),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE) *(Math.pow(2.7183,(-2.3549 + 0.1017*Math.log(pPatient.getAge())+ 0.0459+SSPLINE)))));
                }
                if(pPatient.getAge() >=96 && pPatient.getAge() <=99){
                    Knudson knudson = new Knudson();
                    knudson.vC(pPatient,pParameter);
                }
                break;
        }
        pParameter.setParameterName("VC");
    }

    //ERV - Expiratory Reserve Volume
    public void eRV(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Knudson only, at every age, for gender 0 or 1.
        Knudson knudson = new Knudson();
        switch (pPatient.getGender()){
            case 0 :
                knudson.eRV(pPatient,pParameter);
                break;
            case 1 :
                knudson.eRV(pPatient,pParameter);
                break;
        }
        pParameter.setParameterName("ERV");
    }

    //MVV - Maximal Voluntary Ventilation
    public void mVV(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Knudson only; no age band or spline applies, and any other gender gets just the name.
        Knudson knudson = new Knudson();
        switch (pPatient.getGender()){
            case 0 :
                knudson.mVV(pPatient,pParameter);
                break;
            case 1 :
                knudson.mVV(pPatient,pParameter);
                break;
        }
        pParameter.setParameterName("MVV");
    }

    //PEF60 - Peak Expiratory Flow at 60% of the Vital Capacity
    public void pEF60(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Knudson only, at every age, for gender 0 or 1.
        Knudson knudson = new Knudson();
        switch (pPatient.getGender()){
            case 0 :
                knudson.pEF60(pPatient,pParameter);
                break;
            case 1 :
                knudson.pEF60(pPatient,pParameter);
                break;
        }
        pParameter.setParameterName("PEF60");
    }

    //PIF60 - Peak Inspiratory Flow at 60% of the Inspiratory Vital Capacity
    public void pIF60(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Knudson only, at every age, for gender 0 or 1.
        Knudson knudson = new Knudson();
        switch (pPatient.getGender()){
            case 0 :
                knudson.pIF60(pPatient,pParameter);
                break;
            case 1 :
                knudson.pIF60(pPatient,pParameter);
                break;
        }
        pParameter.setParameterName("PIF60");
    }

    //eLA - Estimated Lung Age
    public void eLA(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Mismatch of the candidate age currently being tested.
        double CurrVal = 0.0;
        // Starts far above any finite mismatch so the first usable candidate replaces it. If no
        // candidate beats it, MinAgeVal stays 0.0 and 0 becomes the predicted value. That happens,
        // for example, when the measured value is zero or negative and every mismatch is infinite
        // or NaN.
        double MinVal = 1000000.0;
        // Best candidate age so far; 0.0 means no candidate was accepted.
        double MinAgeVal = 0.0;
        switch (pPatient.getGender()){
            case 0 :
                // Only patients aged 25 to 95 inclusive get an estimate. Others keep their
                // previous predicted value, and only the name is set.
                if(pPatient.getAge() >=25 && pPatient.getAge() <=95){
                    // scan ages 25-100 in 0.1 steps for the best fit to the measured value
                    for(double ageVALUE = 25.0; ageVALUE <=100; ageVALUE = ageVALUE + 0.1){
                        // Rearranges gender 0's FEV1 median equation, taking this parameter's
                        // measured value as the median, to isolate ln(age) = (ln(measured) +
                        // 10.3420 + 0.0881 − 2.2196·ln(height) − poly(age/100)) / 0.0574. Where
                        // fEV1 adds MSPLINE, a fifth-degree polynomial in the candidate age over
                        // 100 appears. The steps add 0.1 as a double, so candidates are not exact
                        // tenths.
                        double valformula = (Math.log(pParameter.getMeasuredValue()) + 10.3420 + 0.0881 - 2.2196 * Math.log(pPatient.getHeigth()) - (0.3901 - 1.0579 * (ageVALUE / 100) + 1.4743 * (ageVALUE / 100) * (ageVALUE / 100) - 2.1007 * (ageVALUE / 100) * (ageVALUE / 100) * (ageVALUE / 100) - 0.1215 * (ageVALUE / 100) * (ageVALUE / 100) * (ageVALUE / 100) * (ageVALUE / 100) + 0.8873 * (ageVALUE / 100) * (ageVALUE / 100) * (ageVALUE / 100) * (ageVALUE / 100) * (ageVALUE / 100)))/0.0574;
                        double Y = Math.log(ageVALUE);
                        // A candidate fits when its own natural log equals the rearranged value.
                        // The mismatch is taken on that log-age scale, so a candidate whose
                        // ln(age) is 0.01 away scores 0.01.
                        CurrVal = Math.abs(Y - valformula);
                        // Strict less-than keeps the earliest, youngest candidate when two
                        // mismatches tie.
                        if (CurrVal < MinVal) {
                            MinVal = CurrVal;
                            MinAgeVal = ageVALUE;
                        }
                    }
                    // Writes only the predicted value, as a candidate age between 25 and about 100
                    // on the same scale as getAge. The LLN and z-score are left untouched.
                    pParameter.setPredictedValue(MinAgeVal);
                }
                break;
            case 1 :
                if(pPatient.getAge() >=25 && pPatient.getAge() <=95){
                    for(double ageVALUE = 25.0; ageVALUE <=100; ageVALUE = ageVALUE + 0.1){
                        // Gender 1 uses FEV1's gender 1 median constants and divides by its
                        // negative ln(age) slope, −0.0270. The polynomial has different
                        // coefficients. A zero measured value still gives an infinite mismatch, so
                        // the 0.0 fallback applies here too.
                        double valformula = (Math.log(pParameter.getMeasuredValue()) + 9.6987 + 0.1208 - 2.1211 * Math.log(pPatient.getHeigth()) - (0.0552 + 1.6029 * (ageVALUE / 100) - 6.48449 * (ageVALUE / 100) * (ageVALUE / 100) + 10.27228 * (ageVALUE / 100) * (ageVALUE / 100) * (ageVALUE / 100) - 9.86298 * (ageVALUE / 100) * (ageVALUE / 100) * (ageVALUE / 100) * (ageVALUE / 100) + 3.88024 * (ageVALUE / 100) * (ageVALUE / 100) * (ageVALUE / 100) * (ageVALUE / 100) * (ageVALUE / 100)))/-0.0270;
                        double Y = Math.log(ageVALUE);
                        CurrVal = Math.abs(Y - valformula);
                        if (CurrVal < MinVal) {
                            MinVal = CurrVal;
                            MinAgeVal = ageVALUE;
                        }
                    }
                    // As for gender 0, the best candidate, or 0.0 when none was accepted, becomes
                    // the predicted value.
                    pParameter.setPredictedValue(MinAgeVal);
                }
                break;
        }
        // The name "ELA" is set even when the age check or gender skipped the search.
        pParameter.setParameterName("ELA");
    }

}
