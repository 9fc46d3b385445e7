/*
 * Computes adult predicted values for spirometry parameters from linear equations in height and
 * age, then applies an ethnic group correction, a lower limit of normal (LLN) and a z-score.
 * getLocalValue routes a parameter by its numeric code to one method per parameter. Each method
 * sets the shared AGE field, picks the male (0) or female (1) equation, and writes its results
 * into the given SpiroParameter: the predicted value, for most methods the LLN, and the z-score
 * when a positive measured value exists. Patients outside 18 to 69 are handed to a Knudson
 * instance, which fills the same parameter. Every parameter method sets the parameter name last.
 */
package com.zalsaren.smartone.mirPredictedValues;

import com.zalsaren.smartone.GlobalAPP;
import com.zalsaren.smartonesdk.Patient;
import com.zalsaren.smartonesdk.SpiroParameter;

/**
 * Holds one ATSEthnicCorrection instance, used by all equation methods, and the AGE working field,
 * which each method that uses it overwrites at entry. A new Knudson object is created for every
 * fallback rather than kept in a field.
 */
public class ERS_Knudson implements iPredicted {


    /**
     * Effective age for the current call. It is 25 for patient ages from 18 up to but not
     * including 25, and the patient's own age otherwise. A patient aged 20 is therefore evaluated
     * as 25, while one aged 17 keeps 17 and fails the 18 to 69 test, so that patient goes to
     * Knudson. mVV and eLA never read this field.
     */
    double AGE;

    //Correction for ethnic groups
    private ATSEthnicCorrection MIR_ATS_EthnicCorrection = new ATSEthnicCorrection();


    /**
     * Dispatches on the parameter's code to the matching equation method, which writes its results
     * into LocalParameter. A code with no case, such as 6 to 9, 16 or 28 to 34, falls through the
     * switch and leaves the parameter completely untouched, including its name. Any exception from
     * the equation method or its Knudson fallback propagates to the caller.
     */
    @Override
    public void getLocalValue(Patient LocalPatient, SpiroParameter LocalParameter) throws Exception {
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
            // Code 35 is the one code whose method never uses this class's own equations: mVV
            // delegates straight to Knudson for both genders.
            case 35:
                mVV(LocalPatient, LocalParameter);
                break;
            case 36:
                pEF60(LocalPatient, LocalParameter);
                break;
            case 37:
                pIF60(LocalPatient, LocalParameter);
                break;
            // Code 38 returns an age computed from the measured value rather than a volume or flow
            // prediction.
            case 38:
                eLA(LocalPatient, LocalParameter);
                break;
        } //switch
    }






    // Knudson fvc


    public void fVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // ages 18..24 are evaluated as 25
        if (pPatient.getAge() >= 18 & pPatient.getAge() < 25) {
            // Both comparisons use the non-short-circuit &, which only means getAge is evaluated
            // twice; the outcome is the same as with &&.
            AGE = 25;
        } else {
            // Ages under 18 keep their value here and so fail the 18 to 69 range test below; ages
            // from 70 upward also pass through unchanged and fail it.
            AGE = pPatient.getAge();
        }
        // outside 18..69 the plain Knudson equations are used
        switch (pPatient.getGender()) {
            //Male
            case 0:
                // Because AGE was lifted to 25, any age from 18 to 24 always passes this test, so
                // only ages under 18 or over 69 reach the else branch. Example: height 175 and age
                // 40 give -4.34 + 10.08 - 1.04 = 4.70.
                if (AGE >= 18 & AGE <= 69) {
                    pParameter.setPredictedValue(-4.34 + 0.0576 * pPatient.getHeigth() - 0.026 * AGE);
                    //с этнической коррекцией
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    // The raw equation result is stored first, and the ethnic correction's return
                    // value then replaces it, so the LLN and z-score follow the corrected
                    // prediction. 1.00345 is 1.645 × 0.61, the divisor used for the z-score below;
                    // with a prediction left at 4.70 the LLN is 3.69655.
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 1.00345);
                    // The z-score is only written when a measurement exists. For a measured value
                    // of 0 or less, whatever z-score the parameter already held stays on it.
                    // Example: a measured 4.09 against 4.70 gives -0.61 / 0.61 = -1.0.
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.61); // Z-Score
                    }
                } else
                {
                    // The fallback writes its own results into the same pParameter. After the
                    // switch, only the name is overwritten by this method.
                    Knudson k = new Knudson();
                    k.fVC(pPatient, pParameter);
                }
                break;
            //Female
            case 1:
                // Example: height 162 and age 50 give -2.89 + 7.1766 - 1.3 = 2.9866. The LLN then
                // subtracts 1.645 × 0.43 = 0.70735, and 0.43 is also the z-score divisor.
                if (AGE >= 18 & AGE <= 69) {
                    pParameter.setPredictedValue(-2.89 + 0.0443 * pPatient.getHeigth() - 0.026 * AGE);
                    //с этнической коррекцией
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.70735);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.43); // Z-Score
                    }
                }
                else
                {
                Knudson k = new Knudson();
                k.fVC(pPatient, pParameter);
                }
                break;
        }



        // The name is set after the switch so it replaces any name the Knudson fallback wrote. It
        // is also set when the gender code is neither 0 nor 1, in which case no value was computed
        // and the predicted value, LLN and z-score keep what they held.
        pParameter.setParameterName("FVC");
    }




    /**
     * Follows the same steps as fVC with FEV1 coefficients. With height 175 and age 40, the male
     * equation gives -2.49 + 7.525 - 1.16 = 3.875. These same coefficients are used again by
     * fEV1_FEV6, fIV1 and, inverted, by eLA.
     */
    public void fEV1(Patient pPatient, SpiroParameter pParameter) throws Exception {
        if (pPatient.getAge() >= 18 & pPatient.getAge() < 25) {
            AGE = 25;
        } else {
            AGE = pPatient.getAge();
        }

        switch (pPatient.getGender()) {
            //Male
            case 0:
                if (AGE >= 18 & AGE <= 69) {
                    pParameter.setPredictedValue(-2.49 + 0.043 * pPatient.getHeigth() - 0.029 * AGE);
                    //добавление групповой эттниечкой коррекции ATS/ERS
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    // 0.83895 is 1.645 × 0.51, where 0.51 is the male z-score divisor. A measured
                    // value of 3.365 against an uncorrected 3.875 therefore gives a z-score of
                    // -1.0.
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.83895);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.51); // Z-Score
                    }
                } else
                {
                    Knudson k = new Knudson();
                    k.fEV1(pPatient, pParameter);
                }

                break;
            //Female
            case 1:
                if (AGE >= 18 & AGE <= 69) {
                    // Example: height 162 and age 50 give -2.6 + 6.399 - 1.25 = 2.549. The LLN
                    // offset 0.6251 is 1.645 × 0.38.
                    pParameter.setPredictedValue(-2.6 + 0.0395 * pPatient.getHeigth() - 0.025 * AGE);
                    //Добавлена корекция групповая для ATS/ERS
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.6251);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.38); // Z-Score
                    }
                }
                else
                {
                    Knudson k = new Knudson();
                    k.fEV1(pPatient, pParameter);
                }

                break;
        }


        pParameter.setParameterName("FEV1");
    }




    /**
     * Peak flow prediction using the same age lift, range test and fallback as fVC. The same
     * equations are used unscaled by pIF and multiplied by 60 in pEF60 and pIF60.
     */
    public void pEF(Patient pPatient, SpiroParameter pParameter) throws Exception {

        if (pPatient.getAge() >= 18 & pPatient.getAge() < 25) {
            AGE = 25;
        } else {
            AGE = pPatient.getAge();
        }

        switch (pPatient.getGender()) {
            //Male
            case 0:
                if (AGE >= 18 & AGE <= 69) {
                    // Example: height 175 and age 40 give 0.150 + 10.745 - 1.72 = 9.175.
                    pParameter.setPredictedValue(0.150 + 0.0614 * pPatient.getHeigth() - 0.0430 * AGE);
                    
                    //добавление групповой корекции этнической ATS.ERS
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    
                    // 1.99045 is 1.645 × 1.21, the male divisor. The female branch uses 1.645 ×
                    // 0.90 = 1.4805 in the same way.
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 1.99045);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 1.21); // Z-Score
                    }
                } else
                {
                    Knudson k = new Knudson();
                    k.pEF(pPatient, pParameter);
                }
                break;
            //Female
            case 1:
                if (AGE >= 18 & AGE <= 69) {
                    // Example: height 162 and age 50 give -1.11 + 8.91 - 1.5 = 6.3.
                    pParameter.setPredictedValue(-1.11 + 0.0550 * pPatient.getHeigth() - 0.0300 * AGE);

                    //добавление групповой коррекции этнической
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));

                    pParameter.setLlnValue(pParameter.getPredictedValue() - 1.4805000000000001);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.90); // Z-Score
                    }
                }
                else
                {
                    Knudson k = new Knudson();
                    k.pEF(pPatient, pParameter);
                }
                break;
        }

        pParameter.setParameterName("PEF");
    }//PEF



    /**
     * The male equation here gives 2.1875 for height 175 and age 40: -1.34 + 4.5675 - 1.04. The
     * female equation has a positive intercept and a smaller height coefficient, so height 162 and
     * age 50 give 1.11 + 1.701 - 1.25 = 1.561.
     */
    public void fEF75(Patient pPatient, SpiroParameter pParameter) throws Exception {

        if (pPatient.getAge() >= 18 & pPatient.getAge() < 25) {
            AGE = 25;
        } else {
            AGE = pPatient.getAge();
        }
        switch (pPatient.getGender()) {
            //Male
            case 0:
                if (AGE >= 18 & AGE <= 69.0) {
                    pParameter.setPredictedValue(-1.34 + 0.0261 * pPatient.getHeigth() - 0.026 * AGE);
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    // 1.2831 is 1.645 × 0.78. The female branch uses 1.645 × 0.69 = 1.13505.
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 1.2831000000000001);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.78); // Z-Score
                    }
                } else
                {
                    Knudson k = new Knudson();
                    k.fEF75(pPatient, pParameter);
                }
                break;
            //Female
            case 1:
                if (AGE >= 18 & AGE <= 69) {
                    pParameter.setPredictedValue(1.11 + 0.0105 * pPatient.getHeigth() - 0.025 * AGE);
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 1.13505);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.69); // Z-Score
                    }
                }
                else
                {
                    Knudson k = new Knudson();
                    k.fEF75(pPatient, pParameter);
                }
                break;
        }//switch

        pParameter.setParameterName("FEF75");
    }

   //END FEF75


    public void fEF2575(Patient pPatient, SpiroParameter pParameter) throws Exception {

        if (pPatient.getAge() >= 18 & pPatient.getAge() < 25) {
            AGE = 25;
        } else {
            AGE = pPatient.getAge();
        }

        switch (pPatient.getGender()) {
            //Male
            case 0:
                // Example: height 175 and age 40 give 2.7 + 3.395 - 1.72 = 4.375. The LLN offset
                // 1.7108 is 1.645 × 1.04.
                if (AGE >= 18 & AGE <= 69.0) {
                    pParameter.setPredictedValue(2.7 + 0.0194 * pPatient.getHeigth() - 0.043 * AGE);
                    //коррекция групповаяс ЕРС и АТС
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 1.7108);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 1.04); // Z-Score
                    }
                } else
                {
                    Knudson k = new Knudson();
                    k.fEF2575(pPatient, pParameter);
                }

                break;
            // This is the female case (gender code 1). Height 162 and age 50 give 2.92 + 2.025 -
            // 1.7 = 3.245, and the LLN offset is 1.645 × 0.85 = 1.39825.
            case 1:
                if (AGE >= 18 & AGE <= 69.0) {
                    pParameter.setPredictedValue(2.92 + 0.0125 * pPatient.getHeigth() - 0.034 * AGE);
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 1.39825);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.85); // Z-Score
                    }
                }
                else
                {
                    Knudson k = new Knudson();
                    k.fEF2575(pPatient, pParameter);
                }
                break;
        }

        pParameter.setParameterName("FEF2575");
    }//FEF25-75



    /**
     * Ratio prediction in percent that depends on age only, not height. Male age 40 gives 87.21 -
     * 7.2 = 80.01, and female age 40 gives 89.1 - 7.6 = 81.5. A patient aged 20 is evaluated at
     * 25, so a male gets 87.21 - 4.5 = 82.71.
     */
    public void fEV1_FVC(Patient pPatient, SpiroParameter pParameter) throws Exception {

        if (pPatient.getAge() >= 18 & pPatient.getAge() < 25) {
            AGE = 25;
        } else {
            AGE = pPatient.getAge();
        }

        switch (pPatient.getGender()) {
            //Male
            case 0:
                if (AGE >= 18 & AGE <= 69) {

                    pParameter.setPredictedValue(87.21 - 0.18 * AGE);
                    //group correction
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    // The offset is in percent points: 11.79465 = 1.645 × 7.17. A measured 72.84
                    // against an uncorrected 80.01 gives a z-score of -1.0.
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 11.79465);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 7.17); // Z-Score
                    }
                } else
                {
                Knudson k = new Knudson();
                k.fEV1_FVC(pPatient, pParameter);
                }
                break;
            //Female
            case 1:
                if (AGE >= 18 & AGE <= 69) {
                    pParameter.setPredictedValue(89.1 - 0.19 * AGE);
                    //Добавлена коррекция групповфя для ECRS/ATS
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));

                    // 10.70895 is 1.645 × 6.51, the female divisor used just below.
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 10.70895);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 6.51); // Z-Score
                    }
                }
                else
                {
                    Knudson k = new Knudson();
                    k.fEV1_FVC(pPatient, pParameter);
                }

                break;
        }

        pParameter.setParameterName("FEV1/FVC");
    }


    //Knudson fev6

    public void fEV6(Patient pPatient, SpiroParameter pParameter) throws Exception {

        if (pPatient.getAge() >= 18 & pPatient.getAge() < 25) {
            AGE = 25;
        } else {
            AGE = pPatient.getAge();
        }

        switch (pPatient.getGender()) {
            //Male
            case 0:
                // Uses exactly the male equation, LLN offset and divisor of fVC, so predicted FEV6
                // equals predicted FVC for the same patient. Height 175 and age 40 give 4.70.
                if (AGE >= 18 & AGE <= 69) {
                    pParameter.setPredictedValue(-4.34 + 0.0576 * pPatient.getHeigth() - 0.026 * AGE);
                    //add group correction Atc Ecrs
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 1.00345);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.61); // Z-Score
                    }
                } else
                {
                    Knudson k = new Knudson();
                    k.fEV6(pPatient, pParameter);
                }
                break;
            //Female
            case 1:
                if (AGE >= 18 & AGE <= 69) {
                    // Female equation, offset and divisor are likewise those of fVC; height 162
                    // and age 50 give 2.9866.
                    pParameter.setPredictedValue(-2.89 + 0.0443 * pPatient.getHeigth() - 0.026 * AGE);
                    //add group correction Atc Ecrs
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.70735);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.43); // Z-Score
                    }
                }
                else
                {
                    Knudson k = new Knudson();
                    k.fEV6(pPatient, pParameter);
                }
                break;
        }

        pParameter.setParameterName("FEV6");
    }


    /**
     * Reuses the fVC equations scaled to 95 percent and scales the spread the same way, so the LLN
     * and z-score stay consistent with the smaller prediction. The age lift, range test and
     * Knudson fallback are unchanged.
     */
    public void fEV3(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // predicted FEV3 is 95 % of predicted FVC

        if (pPatient.getAge() >= 18 & pPatient.getAge() < 25) {
            AGE = 25;
        } else {
            AGE = pPatient.getAge();
        }

        switch (pPatient.getGender()) {
            //Male
            case 0:
                if (AGE >= 18 & AGE <= 69) {
               // Example: height 175 and age 40 give 4.70 × 95 / 100 = 4.465.
               pParameter.setPredictedValue(((-4.34 + 0.0576 * pPatient.getHeigth() - 0.026 * AGE) * 95 ) / 100);
                    //корекция для всех группу принадлежностй
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));

                    // The divisor is scaled with the prediction: 0.61 × 0.95 = 0.5795, and the LLN
                    // offset is 1.645 × 0.5795 = 0.9532775.
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.9532775);
                    if (pParameter.getMeasuredValue() > 0) {
                        // Multiplying by 100 and dividing by 57.95 equals dividing by 0.5795. A
                        // measured 3.8855 against an uncorrected 4.465 therefore gives a z-score
                        // of -1.0.
                        pParameter.setzScoreValue(((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) * 100 ) / 57.949999999999996 ); // Z-Score
                    }
                } else
                {
                    Knudson k = new Knudson();
                    k.fEV3(pPatient, pParameter);
                }

                break;
            //Female
            case 1:
                if (AGE >= 18 & AGE <= 69) {
                    pParameter.setPredictedValue(((-2.89 + 0.0443 * pPatient.getHeigth() - 0.026 * AGE) * 95 ) / 100);

                    //group correction
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    
                    // Female values scale the same way: 0.43 × 0.95 = 0.4085, and 1.645 × 0.4085 =
                    // 0.6719825.
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.6719825);
                    if (pParameter.getMeasuredValue() > 0) {
                        // Dividing by 40.85 after multiplying by 100 is dividing by 0.4085.
                        pParameter.setzScoreValue(((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) * 100 ) / 40.85 ); // Z-Score
                    }
                }
                else
                {
                Knudson k = new Knudson();
                k.fEV3(pPatient, pParameter);
                }
                break;
        }//switch

        pParameter.setParameterName("FEV3");
    }


    /**
     * Predicts the FEV1/FEV6 ratio in percent from this class's FEV1 and FVC equations, each
     * passed through GlobalAPP.round with 2 before dividing. No LLN or z-score is written, so
     * those fields keep whatever the parameter held.
     */
    public void fEV1_FEV6(Patient pPatient, SpiroParameter pParameter) throws Exception {

        if (pPatient.getAge() >= 18 & pPatient.getAge() < 25) {
            AGE = 25;
        } else {
            AGE = pPatient.getAge();
        }

        switch (pPatient.getGender()) {
            //Male
            case 0:
                // Example before rounding: height 175 and age 40 give 3.875 / 4.70 × 100, about
                // 82.4, and the ethnic correction is then applied to the ratio itself.
                if (AGE >= 18 & AGE <= 69) {
                    // predicted FEV1 as percent of predicted FEV6
                    pParameter.setPredictedValue((GlobalAPP.round(-2.49 + 0.043 * pPatient.getHeigth() - 0.029 * AGE, 2) * 100) / GlobalAPP.round(-4.34 + 0.0576 * pPatient.getHeigth() - 0.026 * AGE, 2));
                    //groupe correction;
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
            } else
                {
                // For out-of-range males, the Knudson fallback supplies whatever it computes for
                // this ratio.
                Knudson k = new Knudson();
                k.fEV1_FEV6(pPatient, pParameter);
                }
                break;
            //Female
            case 1:
                if (AGE >= 18 & AGE <= 69) {
                    // This is the ratio of the female FEV1 prediction to the female FVC
                    // prediction, each passed through GlobalAPP.round with 2, times 100.
                    pParameter.setPredictedValue((GlobalAPP.round(-2.6 + 0.0395 * pPatient.getHeigth() - 0.025 * AGE, 2) * 100) / GlobalAPP.round(-2.89 + 0.0443 * pPatient.getHeigth() - 0.026 * AGE, 2));
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                } else
                {
                    Knudson k = new Knudson();
                    k.fEV1_FEV6(pPatient, pParameter);
                }
                break;
        }//switch



        pParameter.setParameterName("FEV1/FEV6");
    }


    /**
     * Male example: height 175 and age 40 give -0.47 + 9.555 - 1.16 = 7.925. The LLN offset is
     * 1.645 × 1.71 = 2.81295, matching the 1.71 divisor.
     */
    public void fEF25(Patient pPatient, SpiroParameter pParameter) throws Exception {

        if (pPatient.getAge() >= 18 & pPatient.getAge() < 25) {
            AGE = 25;
        } else {
            AGE = pPatient.getAge();
        }

        switch (pPatient.getGender()) {
            //Male
            case 0:
                if (AGE >= 18 & AGE <= 69) {
                    pParameter.setPredictedValue(-0.47 + 0.0546 * pPatient.getHeigth() - 0.029 * AGE);
                    //коррекция групповая AtS
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 2.81295);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 1.71); // Z-Score
                    }
                } else
                {
                    Knudson k = new Knudson();
                    k.fEF25(pPatient, pParameter);
                }
                break;

            //Female
            case 1:

                if (AGE >= 18 & AGE <= 69) {
                    // Example: height 162 and age 50 give 1.6 + 5.2164 - 1.25 = 5.5664.
                    pParameter.setPredictedValue(1.6 + 0.0322 * pPatient.getHeigth() - 0.025 * AGE);

                    //групповая коррекция  АТС/ECRS
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));


                    // 1.645 × 1.35 = 2.22075.
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 2.2207500000000002);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 1.35); // Z-Score
                    }
                }
                else
                {
                    Knudson k = new Knudson();
                    k.fEF25(pPatient, pParameter);
                }
                break;
        }

        pParameter.setParameterName("FEF25");
    }



    /**
     * Male example: height 175 and age 40 give -0.35 + 6.6325 - 1.24 = 5.0425. The LLN offsets are
     * 1.645 × 1.32 = 2.1714 for males and 1.645 × 1.1 = 1.8095 for females.
     */
    public void fEF50(Patient pPatient, SpiroParameter pParameter) throws Exception {

        if (pPatient.getAge() >= 18 & pPatient.getAge() < 25) {
            AGE = 25;
        } else {
            AGE = pPatient.getAge();
        }

        switch (pPatient.getGender()) {
            //Male
            case 0:
                if (AGE >= 18 & AGE <= 69) {
                    pParameter.setPredictedValue(-0.35 + 0.0379 * pPatient.getHeigth() - 0.031 * AGE);
                    //коррекция групповая AtS
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 2.1714);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 1.32); // Z-Score
                    }
                } else
                {
                    Knudson k = new Knudson();
                    k.fEF50(pPatient, pParameter);
                }
                break;

            //Female
            case 1:

                if (AGE >= 18 & AGE <= 69) {
                    // Example: height 162 and age 50 give 1.16 + 3.969 - 1.25 = 3.879.
                    pParameter.setPredictedValue(1.16 + 0.0245 * pPatient.getHeigth() - 0.025 * AGE);

                    //групповая коррекция  АТС/ECRS
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));


                    pParameter.setLlnValue(pParameter.getPredictedValue() - 1.8095);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 1.1); // Z-Score
                    }
                }
                else
                {
                    Knudson k = new Knudson();
                    k.fEF50(pPatient, pParameter);
                }
                break;
        }

        pParameter.setParameterName("FEF50");
    }

//Knudson fivc
    public void fIVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // Reuses the fVC equations, LLN offsets and divisors unchanged for both sexes, so
        // predicted FIVC equals predicted FVC for the same patient.
        if (pPatient.getAge() >= 18 & pPatient.getAge() < 25) {
            AGE = 25;
        } else {
            AGE = pPatient.getAge();
        }

        switch (pPatient.getGender()) {
            //Male
            case 0:
                if (AGE >= 18 & AGE <= 69) {
                    pParameter.setPredictedValue(-4.34 + 0.0576 * pPatient.getHeigth() - 0.026 * AGE);
                    //принято с коррекцией групповой корекцией. 
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 1.00345);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.61); // Z-Score
                    }
                } else
                {
                    Knudson k = new Knudson();
                    k.fIVC(pPatient, pParameter);
                }
                break;
            //Female
            case 1:
                if (AGE >= 18 & AGE <= 69) {
                    pParameter.setPredictedValue(-2.89 + 0.0443 * pPatient.getHeigth() - 0.026 * AGE);
                    // The correction call comes before the LLN so the offset is applied to the
                    // corrected value, as in the other methods.
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.70735);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.43); // Z-Score
                    }
                }
                else
                {
                 Knudson k = new Knudson();
                 k.fIVC(pPatient, pParameter);
                }
                break;
        }

        pParameter.setParameterName("FIVC");
    }

    //Knudson FIV1
    public void fIV1(Patient pPatient, SpiroParameter pParameter) throws Exception {

        // Reuses the fEV1 equations, LLN offsets and divisors for both sexes.
        if (pPatient.getAge() >= 18 & pPatient.getAge() < 25) {
            AGE = 25;
        } else {
            AGE = pPatient.getAge();
        }

        switch (pPatient.getGender()) {
            //Male
            case 0:
                // The lower bound here is 25 rather than 18. AGE is already 25 for any age from 18
                // to 24, so exactly the same patients reach this branch as with the 18 bound used
                // elsewhere.
                if (AGE >= 25 & AGE <= 69) {
                    pParameter.setPredictedValue(-2.49 + 0.043 * pPatient.getHeigth() - 0.029 * AGE);
                    //коррекция групповая
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.83895);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.51); // Z-Score
                    }
                } else {
                   Knudson k = new Knudson();
                   k.fIV1(pPatient, pParameter);
                }
                break;
            //Female
            case 1:
                if (AGE >= 18 & AGE <= 69) {
                    pParameter.setPredictedValue(-2.6 + 0.0395 * pPatient.getHeigth() - 0.025 * AGE);
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.6251);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.38); // Z-Score
                    }
                }
                else
                {
                   Knudson k = new Knudson();
                   k.fIV1(pPatient, pParameter);
                }
                break;
        }

        pParameter.setParameterName("FIV1");

    }


    //Knudson fiv1_fivc

    public void fIV1_FIVC(Patient pPatient, SpiroParameter pParameter) throws Exception {

        // Same age-only percent equations, offsets and divisors as fEV1_FVC.
        if (pPatient.getAge() >= 18 & pPatient.getAge() < 25) {
            AGE = 25;
        } else {
            AGE = pPatient.getAge();
        }

        switch (pPatient.getGender()) {
            //Male
            case 0:
                // Example: a male aged 60 gets 87.21 - 10.8 = 76.41 before correction.
                if (AGE >= 18 & AGE <= 69) {
                    pParameter.setPredictedValue(87.21 - 0.18 * AGE);
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 11.79465);

                   if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 7.17); // Z-Score
                    }


                } else
                {
                 Knudson k = new Knudson();
                 k.fIV1_FIVC(pPatient, pParameter);
                }
                break;
            //Female
            case 1:
                if (AGE >= 18 & AGE <= 69) {
                    pParameter.setPredictedValue(89.1 - 0.19 * AGE);
       
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 10.70895);

                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 6.51); // Z-Score
                    }
                }
                else
                {
                 Knudson k = new Knudson();
                 k.fIV1_FIVC(pPatient, pParameter);
                }
                break;
        }



        // The stored name begins with a space, and callers comparing names receive it exactly as
        // written.
        pParameter.setParameterName(" FIV1/FIVC");

    }




    /**
     * Reuses the pEF equations, LLN offsets and divisors for both sexes, so predicted PIF equals
     * predicted PEF for the same patient.
     */
    public void pIF(Patient pPatient, SpiroParameter pParameter) throws Exception {

        if (pPatient.getAge() >= 18 & pPatient.getAge() < 25) {
            AGE = 25;
        } else {
            AGE = pPatient.getAge();
        }
        switch (pPatient.getGender()) {
            //Male
            case 0:
                if (AGE >= 18 & AGE <= 69) {
                    pParameter.setPredictedValue(0.150 + 0.0614 * pPatient.getHeigth() - 0.0430 * AGE);
                    //коррекция групповая AtS для PIF
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 1.99045);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 1.21); // Z-Score
                    }
                } else
                {
                Knudson k = new Knudson();
                k.pIF(pPatient, pParameter);
                }
                break;
            //Female
            case 1:
                if (AGE >= 18 & AGE <= 69) {
                    pParameter.setPredictedValue(-1.11 + 0.0550 * pPatient.getHeigth() - 0.0300 * AGE);
           
                    //групповая коррекция PIF
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));

                    pParameter.setLlnValue(pParameter.getPredictedValue() - 1.4805000000000001);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.90); // Z-Score
                    }
                }
                else
                {
                  Knudson k = new Knudson();
                  k.pIF(pPatient, pParameter);
                }
                break;
        }


       pParameter.setParameterName("PIF");
    }

    //end PIF


    public void fEV1_VC(Patient pPatient, SpiroParameter pParameter) throws Exception {


        // Same age-only percent equations, offsets and divisors as fEV1_FVC and fIV1_FIVC.
        if (pPatient.getAge() >= 18 & pPatient.getAge() < 25) {
            AGE = 25;
        } else {
            AGE = pPatient.getAge();
        }

        switch (pPatient.getGender()) {
            //Male
            case 0:
                // Example: a male aged 22 is evaluated at 25 and gets 87.21 - 4.5 = 82.71.
                if (AGE >= 18 & AGE <= 69) {
                    pParameter.setPredictedValue(87.21 - 0.18 * AGE);

                    //с коррекцией групповой
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 11.79465);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 7.17); // Z-Score
                    }
                } else
                {
                Knudson k = new Knudson();
                k.fEV1_VC(pPatient, pParameter);
                }
                break;
            //Female
            case 1:
                if (AGE >= 18 & AGE <= 69) {
                    // Example: a female aged 40 gets 89.1 - 7.6 = 81.5.
                    pParameter.setPredictedValue(89.1 - 0.19 * AGE);
                    //cкорректировали групповой с коррекцией
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 10.70895);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 6.51); // Z-Score
                    }
                }
                else
                {
                Knudson k = new Knudson();
                k.fEV1_VC(pPatient, pParameter);
                }
                break;
        }//switch



        pParameter.setParameterName("FEV1/VC");
    }



    /**
     * Predicts a fixed 95 percent for both sexes before ethnic correction, the same factor fEV3
     * applies to FVC. No LLN or z-score is set for this ratio, and age only decides whether
     * Knudson is used instead.
     */
    public void fEV3_FVC(Patient pPatient, SpiroParameter pParameter) throws Exception {

        if (pPatient.getAge() >= 18 & pPatient.getAge() < 25) {
            AGE = 25;
        } else {
            AGE = pPatient.getAge();
        }

        switch (pPatient.getGender()) {
            //Male
            case 0:
                if (AGE >= 18 & AGE <= 69) {
                    pParameter.setPredictedValue(95.0);
                    //with ethnic corr
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                } else
                {
                Knudson k = new Knudson();
                k.fEV3_FVC(pPatient, pParameter);
                }



                break;
            //Female
            case 1:
                if (AGE >= 18 & AGE <= 69) {
                    pParameter.setPredictedValue(95.0);
                    //with ethnic corr
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                }
                    else 
                    {
                        Knudson k = new Knudson(); 
                        k.fEV3_FVC(pPatient, pParameter);
                    }
                break;
        }


        pParameter.setParameterName("FEV3/FVC");
    }



    /**
     * Vital capacity equations shared with iVC and vC, and used together with the eRV equations
     * inside iC. The age lift, range test and Knudson fallback are as in fVC.
     */
    public void eVC(Patient pPatient, SpiroParameter pParameter) throws Exception {

        if (pPatient.getAge() >= 18 & pPatient.getAge() < 25) {
            AGE = 25;
        } else {
            AGE = pPatient.getAge();
        }

        switch (pPatient.getGender()) {
            //Male
            case 0:
                if (AGE >= 18 & AGE <= 69) {
                    // 1.645 × 0.56 = 0.9212, with 0.56 being the z-score divisor below, as in iVC
                    // and vC.
                    pParameter.setPredictedValue(-4.65 + 0.0610 * pPatient.getHeigth() - 0.0280 * AGE);
                    //на групповую корку ECRS/ATS
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    // Example: height 175 and age 40 give -4.65 + 10.675 - 1.12 = 4.905. An
                    // uncorrected LLN is then 4.905 - 0.9212 = 3.9838.
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.9212000000000001);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.56); // Z-Score
                    }
                } else
                {
                    Knudson k = new Knudson();
                    k.eVC(pPatient, pParameter);
                }
                break;
            //Female
            case 1:
                if (AGE >= 18 & AGE <= 69) {
                    // Example: height 162 and age 50 give -3.28 + 7.5492 - 1.3 = 2.9692. 0.6909
                    // below is 1.645 × 0.42.
                    pParameter.setPredictedValue(-3.28 + 0.0466 * pPatient.getHeigth() - 0.026 * AGE);
                    //Коррекция на групповуую корку ECRS/ATS
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.6909);
 
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.42 ); // Z-Score
                    }
                }
                else
                {
                Knudson k = new Knudson();
                k.eVC(pPatient, pParameter);
                }
                break;
        }//switch

        pParameter.setParameterName("EVC");
    }





    /**
     * Identical in equations, offsets and divisors to eVC and vC, so all three return the same
     * prediction for the same patient.
     */
    public void iVC(Patient pPatient, SpiroParameter pParameter) throws Exception {


        if (pPatient.getAge() >= 18 & pPatient.getAge() < 25) {
            AGE = 25;
        } else {
            AGE = pPatient.getAge();
        }

        switch (pPatient.getGender()) {
            //Male
            case 0:
                if (AGE >= 18 & AGE <= 69) {
                    pParameter.setPredictedValue(-4.65 + 0.0610 * pPatient.getHeigth() - 0.0280 * AGE);
                    //ecrs Atc
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.9212000000000001);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.56 ); // Z-Score
                    }
                } else
                {
                    Knudson k = new Knudson();
                    k.iVC(pPatient, pParameter);
                }
                break;
            //Female
            case 1:
                if (AGE >= 18 & AGE <= 69) {
                    pParameter.setPredictedValue(-3.28 + 0.0466 * pPatient.getHeigth() - 0.026 * AGE);

                    //ecrs Atc
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));

                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.6909);

                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.42); // Z-Score
                    }
                }
                else
                {
                Knudson k = new Knudson();
                k.iVC(pPatient, pParameter);
                }
                break;
        }

        pParameter.setParameterName("IVC");
    }


////////////////////////////IC inspiratary

    public void iC(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // IC = VC - ERV

        if (pPatient.getAge() >= 18 & pPatient.getAge() < 25) {
            // Ages 18 to 24 become 25 here too, which feeds both the VC and ERV terms of the
            // combined equation below.
            AGE = 25;
        } else {
            AGE = pPatient.getAge();
        }

        switch (pPatient.getGender()) {
            //Male
            case 0:
                if (AGE >= 18 & AGE <= 69) { 

                    // The ethnic correction is applied once to the combined value, not to VC and
                    // ERV separately, and no LLN or z-score is set. Male example with height 175
                    // and age 40: VC 4.905 minus ERV 1.419 gives 3.486.
                    pParameter.setPredictedValue(-4.65 + 0.0610 * pPatient.getHeigth() - 0.0280 * AGE - 0.14 -
                            0.01028 * pPatient.getHeigth() + 0.0130 * AGE);
                    
                    //доп с коррекцией groupy
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));

                } else 
                {
                Knudson k = new Knudson();
                k.iC(pPatient, pParameter);
                }
                break;
            //Female
            case 1:
                if (AGE >= 18 & AGE <= 69) {             
                    // Female example with height 162 and age 50: VC 2.9692 minus ERV 0.94336 gives
                    // 2.02584.
                    pParameter.setPredictedValue(-3.28 + 0.0466 * pPatient.getHeigth() - 0.0260 * AGE - 1 -
                            0.00428 * pPatient.getHeigth() + 0.0150 * AGE);
                    
                    //Coppection to groupe
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));

                }
                else
                {
                Knudson k = new Knudson();
                k.iC(pPatient, pParameter);
                }
                break;
        }



        pParameter.setParameterName("IC");
    }



    //end IC
    // Vital capasity


    public void vC(Patient pPatient, SpiroParameter pParameter) throws Exception {


        if (pPatient.getAge() >= 18 & pPatient.getAge() < 25) {
            AGE = 25;
        } else {
            AGE = pPatient.getAge();
        }

        switch (pPatient.getGender()) {
            //Male
            case 0:
                if (AGE >= 18 & AGE <= 69) {
                    // same equation as EVC
                    pParameter.setPredictedValue(-4.65 + 0.0610 * pPatient.getHeigth() - 0.0280 * AGE);
                    //groupe correction ECRS/ATS
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    // LLN offset and divisor match eVC: 1.645 × 0.56 = 0.9212.
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.9212000000000001);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.56); // Z-Score
                    }
                } else
                {
                Knudson k = new Knudson();
                k.vC(pPatient, pParameter);
                }
                break;
            //Female
            case 1:
                // Female equation, offset and divisor are those of eVC as well.
                if (AGE >= 18 & AGE <= 69) {
                    pParameter.setPredictedValue(-3.28 + 0.0466 * pPatient.getHeigth() - 0.026 * AGE);
                    //correction according ecrs
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
 
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 0.6909);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.42 ); // Z-Score
                    }
                }
                else
                {
                Knudson k = new Knudson();
                k.vC(pPatient, pParameter);
                }
                break;
        }



        pParameter.setParameterName("VC");
    } //end VC




   
////////// expiratory reserve volume
    public void eRV(Patient pPatient, SpiroParameter pParameter) throws Exception {

        // Expiratory reserve volume. It has no LLN or z-score, so those fields keep their earlier
        // values when this runs.
        if (pPatient.getAge() >= 18 & pPatient.getAge() < 25) {
            AGE = 25;
        } else {
            AGE = pPatient.getAge();
        }

        switch (pPatient.getGender()) {
            //Male
            case 0:
                if (AGE >= 18 & AGE <= 69) {
                    // Example: height 175 and age 40 give 0.14 + 1.799 - 0.52 = 1.419. iC
                    // subtracts this same expression from the VC equation.
                    pParameter.setPredictedValue(0.14 + 0.01028 * pPatient.getHeigth() - 0.013 * AGE);
                    
                    //corrections for group eccrs/atc
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    
                } else
                {
                Knudson k = new Knudson();
                k.eRV(pPatient, pParameter);
                }
                break;
            //Female
            case 1:
                if (AGE >= 18 & AGE <= 69) {
                    // Example: height 162 and age 50 give 1 + 0.69336 - 0.75 = 0.94336.
                    pParameter.setPredictedValue(1 + 0.00428 * pPatient.getHeigth() - 0.015 * AGE);
                    //correction for group according eсrs/atc
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    
                }
                else
                {
                Knudson k = new Knudson();
                k.eRV(pPatient, pParameter);
                }
                break;
        }


        pParameter.setParameterName("ERV");

    } //end ERV

    //knudson mvv
    public void mVV(Patient pPatient, SpiroParameter pParameter) throws Exception {


        // There is no age handling or equation here: both known gender codes delegate to
        // Knudson.mVV, which fills the parameter. Any other gender code leaves the parameter
        // untouched apart from the name.
        switch (pPatient.getGender()) {
            //Male
            case 0:
                Knudson k = new Knudson();
                k.mVV(pPatient, pParameter);
                break;
            //Female
            case 1:
                // A second local name is needed because case labels share the switch block's
                // scope, so k is already declared there.
                Knudson k1 = new Knudson();
                k1.mVV(pPatient, pParameter);
                break;
        }

        pParameter.setParameterName("MVV");

    } //end MVV

    /**
     * Uses the same age lift, range test and fallback as pEF, with the prediction, the LLN offset
     * and the divisor all multiplied by 60. pIF60 repeats this method's equations unchanged.
     */
    public void pEF60(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // PEF equation scaled by 60


        if (pPatient.getAge() >= 18 & pPatient.getAge() < 25) {
            AGE = 25;
        } else {
            AGE = pPatient.getAge();
        }

        switch (pPatient.getGender()) {
            //Male
            case 0:
                if (AGE >= 18 & AGE <= 69) {
                    // Example: height 175 and age 40 give 9.175 × 60 = 550.5.
                    pParameter.setPredictedValue((0.150 + 0.0614 * pPatient.getHeigth() - 0.0430 * AGE) * 60);
                    //group correction
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    
                    // The offset and divisor are the pEF ones times 60: 1.21 × 60 = 72.6, and
                    // 1.645 × 72.6 = 119.427.
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 119.427);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 72.6); // Z-Score
                    }
                } else
                {
                Knudson k = new Knudson();
                k.pEF60(pPatient, pParameter);
                }
                break;
            //Female
            case 1:
                if (AGE >= 18 & AGE <= 69) {
                    pParameter.setPredictedValue((-1.11 + 0.0550 * pPatient.getHeigth() - 0.0300 * AGE) * 60);
                    //group correction
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    // Female values scale the same way: 0.90 × 60 = 54, and 1.645 × 54 = 88.83.
                    // Height 162 and age 50 predict 6.3 × 60 = 378.
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 88.83000000000001);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 54); // Z-Score
                    }
                }
                else
                {
                Knudson k = new Knudson();
                k.pEF60(pPatient, pParameter);
                }
                break;
        }//switch



        pParameter.setParameterName("PEF60");
        
    }//end PEF60


///////////////
    public void pIF60(Patient pPatient, SpiroParameter pParameter) throws Exception {
        // PIF60 uses the PEF60 equations
        
        if (pPatient.getAge() >= 18 & pPatient.getAge() < 25) {
            AGE = 25;
        } else {
            AGE = pPatient.getAge();
        }

        switch (pPatient.getGender()) {
            //Male
            case 0:
                if (AGE >= 18 & AGE <= 69) {

                    // Same male equation, offset and divisor as pEF60.
                    pParameter.setPredictedValue((0.150 + 0.0614 * pPatient.getHeigth() - 0.0430 * AGE) * 60);
                    //correction for group Atc Ecrs
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));                    
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 119.427);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 72.6); // Z-Score
                    }
                } else
                {
                Knudson k = new Knudson();
                k.pIF60(pPatient, pParameter);
                }
                break;
            //Female
            case 1:
                if (AGE >= 18 & AGE <= 69) {
                    // Same female equation, offset and divisor as pEF60.
                    pParameter.setPredictedValue((-1.11 + 0.0550 * pPatient.getHeigth() - 0.0300 * AGE) * 60);
                    
                     //correction for group accorig eсrs/atc
                    
                    pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
                    
                    pParameter.setLlnValue(pParameter.getPredictedValue() - 88.83000000000001);
                    if (pParameter.getMeasuredValue() > 0) {
                        pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 54 ); // Z-Score
                    }
                }
                else
                {
                Knudson k = new Knudson();
                k.pIF60(pPatient, pParameter);
                }
                break;
        }//switch         
        
        
        pParameter.setParameterName("PIF60");
    }
    
//END PIF60
    


    /////////////
    public void eLA(Patient pPatient, SpiroParameter pParameter) throws Exception {
        
        // Unlike the other methods, the range test uses the patient's own age and AGE is not used.
        // Ages 18 to 24 are therefore not lifted to 25 here, and age never enters the formula.
        switch (pPatient.getGender()) {
            //Male
            case 0:
                // Solves the male FEV1 equation of fEV1 for age: age = -(FEV1 + 2.49 - 0.043 ×
                // height) / 0.029. The value returned by ethnicGroupCorrectionELA for the measured
                // value takes the place of FEV1. Example: 3.875 at height 175 gives -(3.875 + 2.49
                // - 7.525) / 0.029 = 40. The result goes into the predicted value; no LLN or
                // z-score is set.
                if (pPatient.getAge() >= 18 & pPatient.getAge() <= 69) {
                    // lung age from the measured value after ethnic correction
                    pParameter.setPredictedValue(-(MIR_ATS_EthnicCorrection.ethnicGroupCorrectionELA(pParameter.getMeasuredValue() , pPatient) +  2.49 - 0.0430 * pPatient.getHeigth()) / 0.0290);

                } else
                {
                Knudson k = new Knudson();
                k.eLA(pPatient, pParameter);
                }
                break;
            //Female
            case 1:
                // Same inversion of the female FEV1 equation. Example: 2.549 at height 162 gives
                // -(2.549 + 2.6 - 6.399) / 0.025 = 50.
                if (pPatient.getAge() >= 18 & pPatient.getAge() <= 69) {
                    // lung age from the measured value after ethnic correction
                    pParameter.setPredictedValue(-(MIR_ATS_EthnicCorrection.ethnicGroupCorrectionELA(pParameter.getMeasuredValue(), pPatient)  + 2.6 - 0.0395 * pPatient.getHeigth()) / 0.025);

                }
                else
                {
                Knudson k = new Knudson();
                k.eLA(pPatient, pParameter);
                }
                break;
        }//switch

        
        // The name is set even when the gender code matched neither case and no age was computed.
        pParameter.setParameterName("ELA");
    }


}
