/*
 * Fills a SpiroParameter in place with a predicted value from the Patient's gender, age, height
 * and, for some parameters, weight. For many parameters it also sets a lower limit of normal and a
 * z-score. getLocalValue dispatches on the parameter's code to one method per parameter. Each such
 * method either applies its own linear equation (gender 0 aged 25 to 69, gender 1 aged 20 to 69)
 * or hands the same Patient and SpiroParameter to a fresh Knudson instance. Except for ELA, every
 * in-range prediction passes through the shared ATSEthnicCorrection before any LLN is derived from
 * it, and a z-score is written only for a measured value above zero. Each per-parameter method
 * writes the parameter name last, after whichever branch ran.
 */
package com.zalsaren.smartone.mirPredictedValues;

import com.zalsaren.smartone.GlobalAPP;
import com.zalsaren.smartonesdk.Patient;
import com.zalsaren.smartonesdk.SpiroParameter;

/**
 * Predicted values, lower limits of normal (LLN) and z-scores for zalsaren parameters, chosen by
 * parameter code. Within each method, gender 0 uses the in-class equations for ages 25 to 69 and
 * gender 1 for ages 20 to 69. Any other age in those two genders is handed to Knudson, which then
 * sets the parameter's values itself.
 */
public class Crapo_Knudson implements iPredicted {


    Knudson knudson;

    /**
     * Single correction object per Crapo_Knudson instance, shared by every in-range branch below.
     * ethnicGroupCorrection adjusts predictions, and ethnicGroupCorrectionELA adjusts the measured
     * value in eLA.
     */
    private ATSEthnicCorrection MIR_ATS_EthnicCorrection = new ATSEthnicCorrection();

    /**
     * Entry point: routes the parameter to the method for its code, and that method writes its
     * results into pParameter; nothing is returned. Codes with no case here (for example 6 to 9,
     * 16, 28 to 34 or anything above 38) leave pParameter untouched, name included. Exceptions
     * from a Knudson fallback or from the ethnic correction reach the caller unchanged.
     */
    @Override
    public void getLocalValue(Patient LocalPatient, SpiroParameter LocalParameter) throws Exception {
        // Only this code selects the equation; the parameter's current name plays no part in the
        // choice.
        int PredictedCode = LocalParameter.getCODE();

        switch (PredictedCode) {
            case 1:
                fVC(LocalPatient, LocalParameter);
                break;
            case 2:
                fEV1(LocalPatient, LocalParameter);
                break;
            case 3:
                pEF(LocalPatient, LocalParameter);
                break;
            case 4:
                fEF75(LocalPatient, LocalParameter);
                break;
            case 5:
                fEF2575(LocalPatient, LocalParameter);
                break;
            case 10:
                fEV1_FVC(LocalPatient, LocalParameter);
                break;
            case 11:
                fEV6(LocalPatient, LocalParameter);
                break;
            case 12:
                fEV3(LocalPatient, LocalParameter);
                break;
            case 13:
                fEV1_FEV6(LocalPatient, LocalParameter);
                break;
            case 14:
                fEF25(LocalPatient, LocalParameter);
                break;
            case 15:
                fEF50(LocalPatient, LocalParameter);
                break;
            case 17:
                fIVC(LocalPatient, LocalParameter);
                break;
            case 18:
                fIV1(LocalPatient, LocalParameter);
                break;
            case 19:
                fIV1_FIVC(LocalPatient, LocalParameter);
                break;
            case 20:
                pIF(LocalPatient, LocalParameter);
                break;
            case 21:
                fEV1_VC(LocalPatient, LocalParameter);
                break;
            case 22:
                fEV3_FVC(LocalPatient, LocalParameter);
                break;
            case 23:
                eVC(LocalPatient, LocalParameter);
                break;
            case 24:
                iVC(LocalPatient, LocalParameter);
                break;
            case 25:
                iC(LocalPatient, LocalParameter);
                break;
            case 26:
                vC(LocalPatient, LocalParameter);
                break;
            case 27:
                eRV(LocalPatient, LocalParameter);
                break;
            case 35:
                mVV(LocalPatient, LocalParameter);
                break;
            case 36:
                pEF60(LocalPatient, LocalParameter);
                break;
            case 37:
                pIF60(LocalPatient, LocalParameter);
                break;
            case 38:
                eLA(LocalPatient, LocalParameter);
                break;
        }
    }



    /**
     * FVC: inside the age windows a linear height/age equation gives the prediction, and the LLN
     * and z-score follow from fixed spreads; outside them Knudson.fVC fills the parameter instead.
     * fEV6, fIVC, eVC, iVC and vC repeat these exact coefficients, so changing them here leaves
     * those methods on the old values.
     */
    public void fVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Only genders 0 and 1 have branches. Any other value skips both, so no predicted value,
        // LLN or z-score is set and only the name below is written.
        switch (pPatient.getGender()) {
            case 0:
                // Both bounds are inclusive: ages 25 and 69 use this equation, while 24 or 70 go
                // to Knudson.
                if (pPatient.getAge() >= 25 && pPatient.getAge() <= 69) {
                    // Example: height 175 and age 40 give -4.65 + 10.5 - 0.856 = 4.994 before the
                    // ethnic correction.
                    pParameter.setPredictedValue(-4.65 + 0.06 * pPatient.getHeigth() - 0.0214 * pPatient.getAge());
                    // The raw result is stored first so the parameter handed to
                    // ethnicGroupCorrection already holds it; the returned value then overwrites
                    // it. The LLN and z-score below are both based on this corrected value, so
                    // this step must stay ahead of them.
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    // 1.0528 is 1.645 × 0.64, the z-score divisor below, so the LLN sits 1.645
                    // spreads under the corrected prediction; with 4.994 left uncorrected it would
                    // be 3.9412.
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 1.0528);
                    // A measured value of zero or below counts as no measurement: the z-score is
                    // not written and keeps whatever value the parameter already had.
                    if (pParameter.getMeasuredValue() > 0) {
                        // Example: measured 4.5 against a prediction of 4.994 gives (4.5 - 4.994)
                        // / 0.64 ≈ -0.77.
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.64);
                    }
                } else {
                    // A new Knudson is built for each call. It receives the same patient and
                    // parameter and writes its own values into the parameter.
                    Knudson knudson = new Knudson();
                    knudson.fVC(pPatient, pParameter);
                }
                break;
            case 1:
                // Gender 1's window starts at 20 instead of 25, so a 22-year-old is computed here
                // for gender 1 but by Knudson for gender 0.
                if (pPatient.getAge() >= 20 && pPatient.getAge() <= 69) {
                    // Example: height 162 and age 50 give -3.59 + 7.9542 - 1.08 = 3.2842 before
                    // correction.
                    pParameter.setPredictedValue(-3.59 + 0.0491 * pPatient.getHeigth() - 0.0216 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    // 0.64155, written with a floating-point tail, is 1.645 × 0.39, matching the
                    // z-score divisor below.
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.6415500000000001);
                    if (pParameter.getMeasuredValue() > 0) {

                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.39);

                    }
                } else {
                    Knudson knudson = new Knudson();
                    knudson.fVC(pPatient, pParameter);
                }
                break;
        }
        // Set after the switch, so the name is "FVC" whichever branch ran, replacing any name
        // Knudson may have written.
        pParameter.setParameterName("FVC");
    }

    /**
     * FEV1: same structure as fVC with its own coefficients; fIV1 carries identical equations and
     * constants.
     */
    public void fEV1(Patient pPatient, SpiroParameter pParameter) throws Exception {
        switch (pPatient.getGender()) {
            case 0:

                if (pPatient.getAge() >= 25 && pPatient.getAge() <= 69) {
                    // Example: height 175 and age 40 give -2.19 + 7.245 - 0.976 = 4.079.
                    pParameter.setPredictedValue(-2.19 + 0.0414 * pPatient.getHeigth() - 0.0244 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    // 0.80605 is 1.645 × 0.49, the z-score divisor of this branch.
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.80605);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.49);
                    }
                } else {
                    Knudson knudson = new Knudson();
                    // Ages under 25 or over 69 for gender 0 land here.
                    knudson.fEV1(pPatient, pParameter);
                }
                break;
            case 1:
                if (pPatient.getAge() >= 20 && pPatient.getAge() <= 69) {
                    // Example: height 162 and age 50 give -1.578 + 5.5404 - 1.275 = 2.6874.
                    pParameter.setPredictedValue(-1.578 + 0.0342 * pPatient.getHeigth() - 0.0255 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    // 0.54285 is 1.645 × 0.33.
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.54285);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.33);
                    }
                } else {
                    Knudson knudson = new Knudson();
                    knudson.fEV1(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("FEV1");
    }

    /**
     * PEF has no in-class equation: for genders 0 and 1, at any age, all values come from whatever
     * Knudson.pEF sets. Other genders get only the name.
     */
    public void pEF(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Created before the switch, so it is built even when the gender matches neither case.
        Knudson knudson = new Knudson();
        switch (pPatient.getGender()) {
            case 0:
                knudson.pEF(pPatient, pParameter);
                break;
            case 1:
                knudson.pEF(pPatient, pParameter);
                break;
        }
        pParameter.setParameterName("PEF");
    }

    /**
     * FEF75 has a different shape for each gender. Gender 0 adds a body-surface-area term, so it
     * depends on the patient's weight; gender 1 depends on age only.
     */
    public void fEF75(Patient pPatient, SpiroParameter pParameter) throws Exception {
        switch (pPatient.getGender()) {
            case 0:
                if (pPatient.getAge() >= 25 && pPatient.getAge() <= 69) {
                    // The inner term 71.84 · weight^0.425 · height^0.725 / 10000 is a
                    // body-surface-area estimate. With weight 80 and height 175 it is about 1.96,
                    // adding about 1.20, so age 40 gives roughly 1.61 - 0.96 + 1.20 ≈ 1.85.
                    pParameter.setPredictedValue(1.61 - 0.024 * pPatient.getAge() + 0.613 * ((71.84 * Math.pow(pPatient.getWeigth(), 0.425) * Math.pow(pPatient.getHeigth(), 0.725) / 10000)));
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    // 1.16795 is 1.645 × 0.71.
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 1.16795);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.71);
                    }
                } else {
                    Knudson knudson = new Knudson();
                    knudson.fEF75(pPatient, pParameter);
                }
                break;
            case 1:
                if (pPatient.getAge() >= 20 && pPatient.getAge() <= 69) {
                    // Height and weight are not used: age 30 gives 2.59 - 0.69 = 1.90 for any
                    // stature.
                    pParameter.setPredictedValue(2.59 - 0.023 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    // 0.95410 is 1.645 × 0.58.
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.95410);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.58);
                    }
                } else {

                    Knudson knudson = new Knudson();
                    knudson.fEF75(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("FEF75");
    }

    /**
     * FEF25–75 is linear in height and age for both genders and follows the same
     * corrected-prediction, LLN and z-score order as fVC.
     */
    public void fEF2575(Patient pPatient, SpiroParameter pParameter) throws Exception {
        switch (pPatient.getGender()) {
            case 0:
                if (pPatient.getAge() >= 25 && pPatient.getAge() <= 69) {
                    // Example: height 175 and age 40 give 2.133 + 3.57 - 1.52 = 4.183.
                    pParameter.setPredictedValue(2.133 + 0.0204 * pPatient.getHeigth() - 0.038 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    // 1.5792 is 1.645 × 0.96; in the gender 1 branch, 1.29955 is 1.645 × 0.79.
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 1.5792);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.96);
                    }
                } else {

                    Knudson knudson = new Knudson();
                    knudson.fEF2575(pPatient, pParameter);
                }
                break;
            case 1:
                if (pPatient.getAge() >= 20 && pPatient.getAge() <= 69) {
                    // Example: height 162 and age 50 give 2.683 + 2.4948 - 2.3 = 2.8778.
                    pParameter.setPredictedValue(2.683 + 0.0154 * pPatient.getHeigth() - 0.046 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 1.29955);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.79);
                    }
                } else {

                    Knudson knudson = new Knudson();
                    knudson.fEF2575(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("FEF2575");
    }

    /**
     * FEV1/FVC is predicted directly as a percentage from its own equation, not as a ratio of the
     * FEV1 and FVC predictions. fIV1_FIVC and fEV1_VC use the same coefficients.
     */
    public void fEV1_FVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        switch (pPatient.getGender()) {
            case 0:
                if (pPatient.getAge() >= 25 && pPatient.getAge() <= 69) {
                    // The height coefficient is negative, so taller patients get a lower predicted
                    // ratio: height 175 and age 40 give 110.49 - 22.75 - 6.08 = 81.66.
                    pParameter.setPredictedValue(110.49 - 0.13 * pPatient.getHeigth() - 0.152 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    // 7.86310 is 1.645 × 4.78, and 8.71850 in the gender 1 branch is 1.645 × 5.3,
                    // both in percentage points.
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 7.86310);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 4.78);
                    }
                } else {
                    Knudson knudson = new Knudson();
                    knudson.fEV1_FVC(pPatient, pParameter);
                }
                break;
            case 1:
                if (pPatient.getAge() >= 20 && pPatient.getAge() <= 69) {
                    // Example: height 162 and age 50 give 126.58 - 32.724 - 12.6 = 81.256.
                    pParameter.setPredictedValue(126.58 - 0.202 * pPatient.getHeigth() - 0.252 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 8.71850);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 5.3);
                    }
                } else {
                    Knudson knudson = new Knudson();
                    knudson.fEV1_FVC(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("FEV1/FVC");
    }

    /**
     * FEV6 reuses the FVC intercepts, coefficients, LLN offsets and z-score divisors unchanged;
     * only the Knudson method called and the name differ.
     */
    public void fEV6(Patient pPatient, SpiroParameter pParameter) throws Exception {

        switch (pPatient.getGender()) {
            case 0:
                if (pPatient.getAge() >= 25 && pPatient.getAge() <= 69) {
                    pParameter.setPredictedValue(-4.65 + 0.06 * pPatient.getHeigth() - 0.0214 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 1.0528);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.64);
                    }
                } else {
                    Knudson knudson = new Knudson();
                    knudson.fEV6(pPatient, pParameter);
                }
                break;
            case 1:
                if (pPatient.getAge() >= 20 && pPatient.getAge() <= 69) {
                    pParameter.setPredictedValue(-3.59 + 0.0491 * pPatient.getHeigth() - 0.0216 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.6415500000000001);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.39);
                    }
                } else {
                    Knudson knudson = new Knudson();
                    knudson.fEV6(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("FEV6");
    }

    /**
     * FEV3 comes entirely from Knudson.fEV3 for genders 0 and 1; this class adds only the name.
     */
    public void fEV3(Patient pPatient, SpiroParameter pParameter) throws Exception {

        Knudson knudson = new Knudson();
        switch (pPatient.getGender()) {
            case 0:
                knudson.fEV3(pPatient, pParameter);
                break;
            case 1:
                knudson.fEV3(pPatient, pParameter);
                break;
        }
        pParameter.setParameterName("FEV3");
    }

    /**
     * FEV1/FEV6 is built as a percentage from this class's FEV1 equation over its FVC-style
     * equation, each passed through GlobalAPP.round with precision argument 2 before dividing.
     * Unlike most in-range branches, it sets no LLN and no z-score, so those fields keep any
     * earlier values.
     */
    public void fEV1_FEV6(Patient pPatient, SpiroParameter pParameter) throws Exception {


        switch (pPatient.getGender()) {
            case 0:
                if (pPatient.getAge() >= 25 && pPatient.getAge() <= 69) {
                    // ratio of the rounded FEV1 and FEV6 predictions, in percent
                    pParameter.setPredictedValue((GlobalAPP.round((-2.19 + 0.0414 * pPatient.getHeigth() - 0.0244 * pPatient.getAge()), 2) * 100) / (GlobalAPP.round((-4.65 + 0.06 * pPatient.getHeigth() - 0.0214 * pPatient.getAge()), 2)));
                    // Example: height 175 and age 40 give an FEV1 near 4.08 over an FEV6 near
                    // 4.99, about 81.8. The correction is then applied to the ratio itself.
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                } else {
                    Knudson knudson = new Knudson();
                    knudson.fEV1_FEV6(pPatient, pParameter);
                }
                break;
            case 1:
                if (pPatient.getAge() >= 20 && pPatient.getAge() <= 69) {
                    // Gender 1 divides its own FEV1 and FVC equations the same way: height 162 and
                    // age 50 give about 2.69 / 3.28 × 100 ≈ 82.
                    pParameter.setPredictedValue((GlobalAPP.round((-1.578 + 0.0342 * pPatient.getHeigth() - 0.0255 * pPatient.getAge()), 2) * 100) / (GlobalAPP.round((-3.59 + 0.0491 * pPatient.getHeigth() - 0.0216 * pPatient.getAge()), 2)));
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                } else {
                    Knudson knudson = new Knudson();
                    knudson.fEV1_FEV6(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("FEV1/FEV6");
    }

    /**
     * FEF25 is taken wholly from Knudson.fEF25 for genders 0 and 1.
     */
    public void fEF25(Patient pPatient, SpiroParameter pParameter) throws Exception {
        Knudson knudson = new Knudson();

        switch (pPatient.getGender()) {
            case 0:
                knudson.fEF25(pPatient, pParameter);
                break;
            case 1:
                knudson.fEF25(pPatient, pParameter);
                break;
        }
        pParameter.setParameterName("FEF25");
    }

    /**
     * FEF50: gender 0 combines height, age and the body-surface-area term, so it needs weight;
     * gender 1 uses age alone.
     */
    public void fEF50(Patient pPatient, SpiroParameter pParameter) throws Exception {
        switch (pPatient.getGender()) {
            case 0:
                if (pPatient.getAge() >= 25 && pPatient.getAge() <= 69) {
                    // The negative height term is offset by the surface-area term: weight 80,
                    // height 175 and age 40 give 9.45 - 7.35 - 1.52 + 2.35 × 1.96 ≈ 5.18.
                    pParameter.setPredictedValue(9.45 - 0.042 * pPatient.getHeigth() - 0.038 * pPatient.getAge() + 2.35 * ((71.84 * Math.pow(pPatient.getWeigth(), 0.425) * Math.pow(pPatient.getHeigth(), 0.725) / 10000)));
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    // 2.2043 is 1.645 × 1.34; in the gender 1 branch, 1.80950 is 1.645 × 1.1.
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 2.2043000000000004);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 1.34);
                    }
                } else {

                    Knudson knudson = new Knudson();
                    knudson.fEF50(pPatient, pParameter);
                }
                break;
            case 1:
                if (pPatient.getAge() >= 20 && pPatient.getAge() <= 69) {
                    // Age 30 gives 5.37 - 0.87 = 4.50 for any height or weight.
                    pParameter.setPredictedValue(5.37 - 0.029 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 1.80950);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 1.1);
                    }
                } else {

                    Knudson knudson = new Knudson();
                    knudson.fEF50(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("FEF50");

    }

    /**
     * FIVC copies the FVC equations, LLN offsets and divisors; the fallback is Knudson.fIVC.
     */
    public void fIVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        switch (pPatient.getGender()) {
            case 0:
                if (pPatient.getAge() >= 25 && pPatient.getAge() <= 69) {
                    pParameter.setPredictedValue(-4.65 + 0.06 * pPatient.getHeigth() - 0.0214 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 1.05280);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.64);
                    }
                } else {
                    Knudson knudson = new Knudson();
                    knudson.fIVC(pPatient, pParameter);
                }
                break;
            case 1:
                if (pPatient.getAge() >= 20 && pPatient.getAge() <= 69) {
                    pParameter.setPredictedValue(-3.59 + 0.0491 * pPatient.getHeigth() - 0.0216 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.6415500000000001);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.39);
                    }
                } else {
                    Knudson knudson = new Knudson();
                    knudson.fIVC(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("FIVC");
    }

    /**
     * FIV1 copies the FEV1 equations and limits; the fallback is Knudson.fIV1.
     */
    public void fIV1(Patient pPatient, SpiroParameter pParameter) throws Exception {
        switch (pPatient.getGender()) {
            case 0:

                if (pPatient.getAge() >= 25 && pPatient.getAge() <= 69) {
                    pParameter.setPredictedValue(-2.19 + 0.0414 * pPatient.getHeigth() - 0.0244 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.80605);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.49);
                    }
                } else {
                    Knudson knudson = new Knudson();
                    knudson.fIV1(pPatient, pParameter);
                }
                break;
            case 1:
                if (pPatient.getAge() >= 20 && pPatient.getAge() <= 69) {
                    pParameter.setPredictedValue(-1.578 + 0.0342 * pPatient.getHeigth() - 0.0255 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.54285);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.33);
                    }
                } else {
                    Knudson knudson = new Knudson();
                    knudson.fIV1(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("FIV1");
    }

    /**
     * FIV1/FIVC uses the FEV1/FVC percentage equations and limits unchanged; the fallback is
     * Knudson.fIV1_FIVC.
     */
    public void fIV1_FIVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        switch (pPatient.getGender()) {
            case 0:
                if (pPatient.getAge() >= 25 && pPatient.getAge() <= 69) {
                    pParameter.setPredictedValue(110.49 - 0.13 * pPatient.getHeigth() - 0.152 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 7.86310);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 4.78);
                    }
                } else {

                    Knudson knudson = new Knudson();
                    knudson.fIV1_FIVC(pPatient, pParameter);
                }
                break;
            case 1:
                if (pPatient.getAge() >= 20 && pPatient.getAge() <= 69) {
                    pParameter.setPredictedValue(126.58 - 0.202 * pPatient.getHeigth() - 0.252 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 8.71850);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 5.3);
                    }
                } else {
                    Knudson knudson = new Knudson();
                    knudson.fIV1_FIVC(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("FIV1/FIVC");
    }

    /**
     * PIF is taken wholly from Knudson.pIF for genders 0 and 1.
     */
    public void pIF(Patient pPatient, SpiroParameter pParameter) throws Exception {
        Knudson knudson = new Knudson();
        switch (pPatient.getGender()) {
            case 0:
                knudson.pIF(pPatient, pParameter);
                break;
            case 1:
                knudson.pIF(pPatient, pParameter);
                break;
        }
        pParameter.setParameterName("PIF");
    }

    /**
     * FEV1/VC also reuses the FEV1/FVC percentage equations and LLN offsets; only the Knudson
     * method called and the name differ.
     */
    public void fEV1_VC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        switch (pPatient.getGender()) {
            case 0:

                if (pPatient.getAge() >= 25 && pPatient.getAge() <= 69) {
                    pParameter.setPredictedValue(110.49 - 0.13 * pPatient.getHeigth() - 0.152 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 7.86310);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 4.78);
                    }
                } else {

                    Knudson knudson = new Knudson();
                    knudson.fEV1_VC(pPatient, pParameter);
                }
                break;
            case 1:
                if (pPatient.getAge() >= 20 && pPatient.getAge() <= 69) {
                    pParameter.setPredictedValue(126.58 - 0.202 * pPatient.getHeigth() - 0.252 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 8.71850);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 5.3);
                    }
                } else {
                    Knudson knudson = new Knudson();
                    knudson.fEV1_VC(pPatient, pParameter);
                }
                break;


        }
        pParameter.setParameterName("FEV1/VC");
    }

    /**
     * FEV3/FVC comes only from Knudson.fEV3_FVC for genders 0 and 1.
     */
    public void fEV3_FVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        Knudson knudson = new Knudson();
        switch (pPatient.getGender()) {
            case 0:
                knudson.fEV3_FVC(pPatient, pParameter);
                break;
            case 1:
                knudson.fEV3_FVC(pPatient, pParameter);
                break;
        }
        pParameter.setParameterName("FEV3/FVC");
    }

    /**
     * EVC reuses the FVC equations, LLN offsets and divisors; the fallback is Knudson.eVC.
     */
    public void eVC(Patient pPatient, SpiroParameter pParameter) throws Exception {


        switch (pPatient.getGender()) {
            case 0:
                if (pPatient.getAge() >= 25 && pPatient.getAge() <= 69) {
                    pParameter.setPredictedValue(-4.65 + 0.06 * pPatient.getHeigth() - 0.0214 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 1.05280);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.64);
                    }
                } else {
                    Knudson knudson = new Knudson();
                    knudson.eVC(pPatient, pParameter);
                }
                break;
            case 1:
                if (pPatient.getAge() >= 20 && pPatient.getAge() <= 69) {
                    pParameter.setPredictedValue(-3.59 + 0.0491 * pPatient.getHeigth() - 0.0216 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.6415500000000001);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.39);
                    }
                } else {
                    Knudson knudson = new Knudson();
                    knudson.eVC(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("EVC");

    }

    /**
     * IVC is the same computation again with fallback Knudson.iVC, so FVC, EVC, IVC and VC start
     * from the same raw prediction for in-range patients.
     */
    public void iVC(Patient pPatient, SpiroParameter pParameter) throws Exception {


        switch (pPatient.getGender()) {
            case 0:
                if (pPatient.getAge() >= 25 && pPatient.getAge() <= 69) {
                    pParameter.setPredictedValue(-4.65 + 0.06 * pPatient.getHeigth() - 0.0214 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 1.05280);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.64);
                    }
                } else {
                    Knudson knudson = new Knudson();
                    knudson.iVC(pPatient, pParameter);
                }
                break;
            case 1:
                if (pPatient.getAge() >= 20 && pPatient.getAge() <= 69) {
                    pParameter.setPredictedValue(-3.59 + 0.0491 * pPatient.getHeigth() - 0.0216 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.6415500000000001);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.39);
                    }
                } else {

                    Knudson knudson = new Knudson();
                    knudson.iVC(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("IVC");


    }

    /**
     * IC adds a second height/age term to the FVC equation and, unlike FVC, sets no LLN or
     * z-score.
     */
    public void iC(Patient pPatient, SpiroParameter pParameter) throws Exception {

        switch (pPatient.getGender()) {
            case 0:
                if (pPatient.getAge() >= 25 && pPatient.getAge() <= 69) {
                    // The terms combine to -2.2 + 0.0344 · height - 0.0097 · age; height 175 and
                    // age 40 give 4.994 - 1.562 = 3.432 before correction.
                    pParameter.setPredictedValue(-4.65 + 0.06 * pPatient.getHeigth() - 0.0214 * pPatient.getAge() + 2.45 - 0.0256 * pPatient.getHeigth() + 0.0117 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                } else {
                    Knudson knudson = new Knudson();
                    knudson.iC(pPatient, pParameter);
                }
                break;
            case 1:
                if (pPatient.getAge() >= 20 && pPatient.getAge() <= 69) {
                    // Combined: -2.829 + 0.03278 · height - 0.0046 · age; height 162 and age 50
                    // give 3.2842 - 1.03284 ≈ 2.251.
                    pParameter.setPredictedValue(-3.59 + 0.0491 * pPatient.getHeigth() - 0.0216 * pPatient.getAge() + 0.761 - 0.01632 * pPatient.getHeigth() + 0.017 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                } else {

                    Knudson knudson = new Knudson();
                    knudson.iC(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("IC");
    }

    /**
     * VC: the FVC equations once more, with fallback Knudson.vC.
     */
    public void vC(Patient pPatient, SpiroParameter pParameter) throws Exception {

        switch (pPatient.getGender()) {
            case 0:
                if (pPatient.getAge() >= 25 && pPatient.getAge() <= 69) {
                    pParameter.setPredictedValue(-4.65 + 0.06 * pPatient.getHeigth() - 0.0214 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 1.05280);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.64);
                    }
                } else {

                    Knudson knudson = new Knudson();
                    knudson.vC(pPatient, pParameter);
                }
                break;
            case 1:
                if (pPatient.getAge() >= 20 && pPatient.getAge() <= 69) {
                    pParameter.setPredictedValue(-3.59 + 0.0491 * pPatient.getHeigth() - 0.0216 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.6415500000000001);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.39);
                    }
                } else {
                    Knudson knudson = new Knudson();
                    knudson.vC(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("VC");


    }


    /**
     * ERV is taken wholly from Knudson.eRV for genders 0 and 1.
     */
    public void eRV(Patient pPatient, SpiroParameter pParameter) throws Exception {
        Knudson knudson = new Knudson();
        switch (pPatient.getGender()) {
            case 0:
                knudson.eRV(pPatient, pParameter);
                break;
            case 1:
                knudson.eRV(pPatient, pParameter);
                break;
        }
        pParameter.setParameterName("ERV");
    }

    /**
     * MVV has in-class linear equations but, like IC, sets no LLN or z-score in range.
     */
    public void mVV(Patient pPatient, SpiroParameter pParameter) throws Exception {

        switch (pPatient.getGender()) {
            case 0:
                if (pPatient.getAge() >= 25 && pPatient.getAge() <= 69) {
                    // Example: height 175 and age 40 give -21.4 + 234.5 - 50.4 = 162.7.
                    pParameter.setPredictedValue(-21.4 + 1.34 * pPatient.getHeigth() - 1.26 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                } else {
                    Knudson knudson = new Knudson();
                    knudson.mVV(pPatient, pParameter);
                }
                break;
            case 1:
                if (pPatient.getAge() >= 20 && pPatient.getAge() <= 69) {
                    // Example: height 162 and age 50 give -5.5 + 130.734 - 28.5 = 96.734.
                    pParameter.setPredictedValue(-5.5 + 0.807 * pPatient.getHeigth() - 0.57 * pPatient.getAge());
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                } else {

                    Knudson knudson = new Knudson();
                    knudson.mVV(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("MVV");
    }

    /**
     * PEF60 comes only from Knudson.pEF60.
     */
    public void pEF60(Patient pPatient, SpiroParameter pParameter) throws Exception {
        Knudson knudson = new Knudson();
        switch (pPatient.getGender()) {
            case 0:
                knudson.pEF60(pPatient, pParameter);
                break;
            case 1:
                knudson.pEF60(pPatient, pParameter);
                break;
        }
        pParameter.setParameterName("PEF60");
    }

    /**
     * PIF60 comes only from Knudson.pIF60.
     */
    public void pIF60(Patient pPatient, SpiroParameter pParameter) throws Exception {
        Knudson knudson = new Knudson();
        switch (pPatient.getGender()) {
            case 0:
                knudson.pIF60(pPatient, pParameter);
                break;
            case 1:
                knudson.pIF60(pPatient, pParameter);
                break;
        }

        pParameter.setParameterName("PIF60");
    }

    /**
     * Estimates lung age by solving this class's FEV1 equation for age. The measured value,
     * adjusted by ethnicGroupCorrectionELA, is used at the patient's height, and the resulting age
     * is stored as the predicted value; no LLN or z-score is set. The age window tests the
     * patient's real age, not the result, so the stored age can lie outside 25 to 69.
     */
    public void eLA(Patient pPatient, SpiroParameter pParameter) throws Exception {
        switch (pPatient.getGender()) {
            case 0:
                // Example: height 175 and a corrected measured value of 3.5 give -(3.5 + 2.19 -
                // 7.245) / 0.0244 ≈ 63.7 years.
                if (pPatient.getAge() >= 25 && pPatient.getAge() <= 69) {
                    // lung age: the FEV1 equation solved for age with the measured FEV1
                    pParameter.setPredictedValue((-(MIR_ATS_EthnicCorrection.ethnicGroupCorrectionELA(pParameter.getMeasuredValue(), pPatient) + 2.19 - 0.0414 * pPatient.getHeigth())) / 0.0244);

                } else {
                    Knudson knudson = new Knudson();
                    knudson.eLA(pPatient, pParameter);
                }
                break;
            case 1:
                if (pPatient.getAge() >= 20 && pPatient.getAge() <= 69) {
                    // Example: height 162 and a corrected measured value of 2.2 give -(2.2 + 1.578
                    // - 5.5404) / 0.0255 ≈ 69.1 years.
                    pParameter.setPredictedValue((-(MIR_ATS_EthnicCorrection.ethnicGroupCorrectionELA(pParameter.getMeasuredValue(), pPatient) + 1.578 - 0.0342 * pPatient.getHeigth())) / 0.0255);
                } else {

                    Knudson knudson = new Knudson();
                    knudson.eLA(pPatient, pParameter);
                }
                break;
        }
        // Written even when the gender matched no case, so such a parameter ends up named but
        // without values.
        pParameter.setParameterName("ELA");
    }


}
