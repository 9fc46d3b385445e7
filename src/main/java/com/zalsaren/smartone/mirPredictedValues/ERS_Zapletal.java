/*
 * Computes the predicted (reference) value for one spirometric parameter of one patient, picking
 * an equation set by the patient's age and passing the work to it. getLocalValue reads the
 * parameter's numeric code and calls the matching method. Each of those methods checks that gender
 * is 0 or 1, then calls Barcellona_Zapletal under 18, ERS_Knudson from 18 up to but not including
 * 70, or Knudson from 70 through 99. The same Patient and SpiroParameter objects are passed along,
 * and the method then writes a fixed label on the parameter. eLA is the one exception: it computes
 * its value here from the measured value and height, using the correction object held by this
 * instance.
 */
package com.zalsaren.smartone.mirPredictedValues;

import com.zalsaren.smartonesdk.Patient;
import com.zalsaren.smartonesdk.SpiroParameter;

/**
 * <h1>This class sets the predicted value for spirometric parameters</h1>
 * Patients younger than 18 use the Barcellona_Zapletal equations, from 18 to 70 the
 * ERS_Knudson equations and from 70 to 99 the Knudson equations.<br>
 * @see iPredicted
 * @see ERS_Knudson
 * @see Barcellona_Zapletal
 * @see Knudson
 * @see Patient
 * @see SpiroParameter
 *
 */

public class ERS_Zapletal implements iPredicted{

    Knudson knudson;
    Barcellona_Zapletal barcellona_zapletal;
    ERS_Knudson ERS_Knudson;
    /**
     * Created once per ERS_Zapletal instance and read only by eLA, which calls
     * ethnicGroupCorrectionELA on it for each lung age computation. The other parameter methods
     * build their own calculator objects on every call and never touch this field.
     */
    private ATSEthnicCorrection MIR_ATS_EthnicCorrection = new ATSEthnicCorrection();

    /**
     * This general function appelle the desired parameter
     *
     * @param	LocalPatient	arrives the instance of Patient class where are all necessary
     * 					infirmations.
     * @param 	LocalParameter 	is a variable that contains the code of the parameter to
     * 		  			calculate.
     * @throws Exception
     *
     */
    @Override
    public void getLocalValue (Patient LocalPatient, SpiroParameter LocalParameter) throws Exception {
        // The code alone selects the method. Nothing here checks it against the parameter's
        // current name, which the selected method sets afterward anyway.
        int PredictedCode = LocalParameter.getCODE();

        // Only codes 1 to 5, 10 to 15, 17 to 27 and 35 to 38 have a case. Any other code, such as
        // 0, 6 to 9, 16 or 28 to 34, matches nothing, and with no default the call returns without
        // changing the value or the name and without throwing.
        switch(PredictedCode){
            case 1:
                this.fVC(LocalPatient, LocalParameter);
                break;

            case 2:
                this.fEV1(LocalPatient, LocalParameter);
                break;

            case 3:
                this.pEF(LocalPatient, LocalParameter);
                break;

            case 4:
                this.fEF75(LocalPatient, LocalParameter);
                break;

            case 5:
                this.fEF2575(LocalPatient, LocalParameter);
                break;

            // The numbering jumps from 5 to 10 because codes 6 to 9 are not routed, so FEF2575 is
            // followed directly by the FEV1/FVC ratio.
            case 10:
                this.fEV1_FVC(LocalPatient, LocalParameter);
                break;

            case 11:
                this.fEV6(LocalPatient, LocalParameter);
                break;

            case 12:
                this.fEV3(LocalPatient, LocalParameter);
                break;

            case 13:
                this.fEV1_FEV6(LocalPatient, LocalParameter);
                break;

            case 14:
                this.fEF25(LocalPatient, LocalParameter);
                break;

            case 15:
                this.fEF50(LocalPatient, LocalParameter);
                break;

            // Code 16 is not routed, so this group starts at 17 (FIVC) and runs without gaps up to
            // 27.
            case 17:
                this.fIVC(LocalPatient, LocalParameter);
                break;

            case 18:
                this.fIV1(LocalPatient, LocalParameter);
                break;

            case 19:
                this.fIV1_FIVC(LocalPatient, LocalParameter);
                break;

            case 20:
                this.pIF(LocalPatient, LocalParameter);
                break;

            case 21:
                this.fEV1_VC(LocalPatient, LocalParameter);
                break;

            case 22:
                this.fEV3_FVC(LocalPatient, LocalParameter);
                break;

            // Codes 23 to 27 go to the EVC, IVC, IC, VC and ERV methods. Each of them routes by
            // gender and age exactly as the forced-expiration methods do.
            case 23:
                this.eVC(LocalPatient, LocalParameter);
                break;

            case 24:
                this.iVC(LocalPatient, LocalParameter);
                break;

            case 25:
                this.iC(LocalPatient, LocalParameter);
                break;

            case 26:
                this.vC(LocalPatient, LocalParameter);
                break;

            case 27:
                this.eRV(LocalPatient, LocalParameter);
                break;

            // After 27 the codes jump to 35, so codes 28 to 34 reach no method.
            case 35:
                this.mVV(LocalPatient, LocalParameter);
                break;

            case 36:
                this.pEF60(LocalPatient, LocalParameter);
                break;

            case 37:
                this.pIF60(LocalPatient, LocalParameter);
                break;

            // Code 38 is the last case, so having no break does nothing here. A case added below
            // it would also run for code 38 unless a break is put on this one.
            case 38:
                this.eLA(LocalPatient,LocalParameter);
        }
    }

    /**
     * Code 1. Chooses one calculator by gender and age, lets it fill pParameter, then labels the
     * parameter FVC. The three age tests cover disjoint ranges, so at most one calculator runs per
     * call. An age below 0 or above 99, or a gender other than 0 or 1, runs none, and the
     * parameter keeps whatever predicted value it already had but still gets the name. Example: a
     * female aged 70 fails age < 70, passes 70 <= age <= 99, and only Knudson.fVC runs.
     */
    public void fVC(Patient pPatient, SpiroParameter pParameter) throws Exception {

        // Gender is matched only as 0 or 1. With no default, any other value skips straight to the
        // naming step after the switch.
        switch(pPatient.getGender()){

            //male equations
            case 0:
                // The lower bound 0 keeps negative ages out. Every age from 0 up to but not
                // including 18 uses the under-18 equations.
                if(pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    // A fresh calculator is built for this single call and then dropped, so
                    // nothing it holds carries over to the next parameter or patient.
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();

                    barcellona_zapletal.fVC(pPatient,pParameter);
                }

                // An age of exactly 18 lands here and not in the branch above, because that branch
                // requires age < 18.
                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();

                    ers_knudson.fVC(pPatient,pParameter);
                }

                // The upper bound is inclusive, so 99 is still handled while 100 fails all three
                // tests and gets no value.
                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fVC(pPatient, pParameter);
                }
                // Without this break the male case would fall into the female branch and run a
                // second calculator on the same parameter.
                break;
            //female equations
            case 1:
                // The female branch repeats the male tests and calls the same methods with the
                // same arguments. Any difference in result between the sexes therefore arises
                // inside the called method, which receives pPatient.
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fVC(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fVC(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fVC(pPatient, pParameter);
                }
                break;
        }
        // Runs after the switch whatever happened inside it, so a patient outside every band still
        // gets the label. If the calculator throws, the exception leaves before this line and the
        // name is not set.
        pParameter.setParameterName("FVC");


    }

    /**
     * Code 2. Routes like fVC: gender 0 or 1, then under 18 to Barcellona_Zapletal, 18 up to but
     * not including 70 to ERS_Knudson, and 70 through 99 to Knudson. Exceptions thrown by the
     * calculator are not caught here and pass through getLocalValue to its caller. Example: a male
     * aged 69 passes 18 <= age < 70, fails age >= 70, and only ERS_Knudson.fEV1 runs.
     */
    public void fEV1(Patient pPatient, SpiroParameter pParameter) throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fEV1(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fEV1(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fEV1(pPatient, pParameter);
                }
                break;
            //female equations
            case 1:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fEV1(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fEV1(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fEV1(pPatient, pParameter);
                }
                break;
        }
        // Set last, so this label is what the parameter carries when the call returns, whichever
        // calculator ran or whether any ran at all.
        pParameter.setParameterName("FEV1");
    }

    /**
     * Code 3. Each method in this class carries its own copy of the six age and gender tests
     * rather than sharing a helper. A change to an age limit must therefore be made in every one
     * of them, or different parameters will switch equation sets at different ages. Example: a
     * female aged 17 goes to Barcellona_Zapletal.pEF, and at 18 she moves to ERS_Knudson.pEF.
     */
    public void pEF(Patient pPatient, SpiroParameter pParameter) throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.pEF(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.pEF(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.pEF(pPatient, pParameter);
                }
                break;
            //female equations
            case 1:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.pEF(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.pEF(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.pEF(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("PEF");
    }

    /**
     * Code 4. The calculator receives the caller's own pParameter reference, so anything it sets
     * on that object is visible to whoever called getLocalValue as soon as this returns. There is
     * no separate result value, and the method returns void. Example: a male aged 30 has only
     * ERS_Knudson.fEF75 run, and the FEF75 label is applied afterward.
     */
    public void fEF75(Patient pPatient, SpiroParameter pParameter)throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fEF75(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fEF75(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fEF75(pPatient, pParameter);
                }
                break;
            //female equations
            case 1:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fEF75(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fEF75(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fEF75(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("FEF75");
    }

    /**
     * Code 5. The label is written as FEF2575 with no separator, while the ratio parameters
     * further down use a slash, such as FEV1/FVC. Anything that matches on these names has to use
     * the exact strings set here. Example: a male aged 45 passes gender 0, then 45 >= 18 and 45 <
     * 70, so only ERS_Knudson.fEF2575 runs.
     */
    public void fEF2575(Patient pPatient, SpiroParameter pParameter)throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fEF2575(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fEF2575(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fEF2575(pPatient, pParameter);
                }
                break;
            //female equations
            case 1:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fEF2575(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fEF2575(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fEF2575(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("FEF2575");
    }

    /**
     * Code 10. The predicted ratio comes from the chosen calculator's own fEV1_FVC method. It is
     * not built here by dividing the fEV1 and fVC results, and this method calls neither of them.
     * Example: a female aged 80 has only Knudson.fEV1_FVC run, and the parameter is then named
     * FEV1/FVC.
     */
    public void fEV1_FVC(Patient pPatient, SpiroParameter pParameter)throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fEV1_FVC(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fEV1_FVC(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fEV1_FVC(pPatient, pParameter);
                }
                break;
            //female equations
            case 1:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fEV1_FVC(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fEV1_FVC(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fEV1_FVC(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("FEV1/FVC");
    }

    /**
     * Code 11. Same three-band routing. Example: a female aged 12 passes 0 <= age < 18, so
     * Barcellona_Zapletal.fEV6 runs, while the 18 and 70 bands both fail and do nothing. A male
     * aged 100 fails every band, gets no value, and is still named FEV6.
     */
    public void fEV6(Patient pPatient, SpiroParameter pParameter)throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fEV6(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fEV6(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fEV6(pPatient, pParameter);
                }
                break;
            //female equations
            case 1:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fEV6(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fEV6(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fEV6(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("FEV6");
    }

    /**
     * Code 12. Routing is identical to fEV6, with only the method called and the label changing.
     * Whatever value the parameter held before stays in place unless the selected calculator
     * writes a new one. So when a SpiroParameter object is reused, a patient outside 0 to 99 can
     * keep a value from an earlier call.
     */
    public void fEV3(Patient pPatient, SpiroParameter pParameter)throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fEV3(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fEV3(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fEV3(pPatient, pParameter);
                }
                break;
            //female equations
            case 1:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fEV3(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fEV3(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fEV3(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("FEV3");
    }

    /**
     * Code 13, a ratio parameter labelled FEV1/FEV6. As with the other ratios, the chosen
     * calculator's fEV1_FEV6 supplies the value directly. Example: a male aged 5 passes 0 <= age <
     * 18, so Barcellona_Zapletal.fEV1_FEV6 runs.
     */
    public void fEV1_FEV6(Patient pPatient, SpiroParameter pParameter)throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fEV1_FEV6(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fEV1_FEV6(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fEV1_FEV6(pPatient, pParameter);
                }
                break;
            //female equations
            case 1:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fEV1_FEV6(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fEV1_FEV6(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fEV1_FEV6(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("FEV1/FEV6");
    }

    /**
     * Code 14. The band boundaries are half-open at 18 and 70: age < 18, then 18 <= age < 70, then
     * 70 <= age <= 99. Each age in 0 to 99 therefore matches exactly one test. Example: age 70
     * matches only the third test and runs Knudson.fEF25.
     */
    public void fEF25(Patient pPatient, SpiroParameter pParameter)throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fEF25(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fEF25(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fEF25(pPatient, pParameter);
                }
                break;
            //female equations
            case 1:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fEF25(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fEF25(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fEF25(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("FEF25");
    }

    /**
     * Code 15. The checks are separate if statements rather than else-if, so all three run their
     * test on every call. Correctness depends on the ranges staying disjoint: widening one range
     * into another would make two calculators write to the same parameter, and the later one would
     * win.
     */
    public void fEF50(Patient pPatient, SpiroParameter pParameter)throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fEF50(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fEF50(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fEF50(pPatient, pParameter);
                }
                break;
            //female equations
            case 1:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fEF50(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fEF50(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fEF50(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("FEF50");
    }

    /**
     * Code 17, the first of the inspiratory parameters routed here. It follows the same gender and
     * age pattern and delegates to the fIVC method of the chosen calculator. Example: a female
     * aged 55 runs ERS_Knudson.fIVC, and the parameter is then labelled FIVC.
     */
    public void fIVC(Patient pPatient, SpiroParameter pParameter)throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fIVC(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fIVC(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fIVC(pPatient, pParameter);
                }
                break;
            //female equations
            case 1:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fIVC(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fIVC(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fIVC(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("FIVC");
    }

    /**
     * Code 18. Delegates to fIV1 on the calculator for the patient's band and then applies the
     * FIV1 label. A gender of 2, or any value other than 0 and 1, skips every calculator but still
     * reaches the label.
     */
    public void fIV1(Patient pPatient, SpiroParameter pParameter)throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fIV1(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fIV1(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fIV1(pPatient, pParameter);
                }
                break;
            //female equations
            case 1:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fIV1(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fIV1(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fIV1(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("FIV1");
    }

    /**
     * Code 19, a ratio labelled FIV1/FIVC. The value comes from the calculator's fIV1_FIVC. This
     * method does not call fIV1 or fIVC, so it does not depend on those having been computed
     * first.
     */
    public void fIV1_FIVC(Patient pPatient, SpiroParameter pParameter)throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fIV1_FIVC(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fIV1_FIVC(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fIV1_FIVC(pPatient, pParameter);
                }
                break;
            //female equations
            case 1:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fIV1_FIVC(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fIV1_FIVC(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fIV1_FIVC(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("FIV1/FIVC");
    }

    /**
     * Code 20. Delegates to pIF and labels the parameter PIF. Example: a male aged 99 passes 70 <=
     * age <= 99 and runs Knudson.pIF. At 99 the inclusive upper bound still applies.
     */
    public void pIF(Patient pPatient, SpiroParameter pParameter)throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.pIF(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.pIF(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.pIF(pPatient, pParameter);
                }
                break;
            //female equations
            case 1:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.pIF(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.pIF(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.pIF(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("PIF");
    }

    /**
     * Code 21, labelled FEV1/VC. The chosen calculator's fEV1_VC supplies the value. Example: a
     * female aged 0 passes age >= 0 and age < 18, so Barcellona_Zapletal.fEV1_VC runs.
     */
    public void fEV1_VC(Patient pPatient, SpiroParameter pParameter)throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fEV1_VC(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fEV1_VC(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fEV1_VC(pPatient, pParameter);
                }
                break;
            //female equations
            case 1:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fEV1_VC(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fEV1_VC(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fEV1_VC(pPatient, pParameter);
                }
                break;
        }
        pParameter.setParameterName("FEV1/VC");
    }

    /**
     * Code 22, labelled FEV3/FVC. It has the same routing as the other ratio methods, and the
     * value comes from fEV3_FVC on the calculator selected by age.
     */
    public void fEV3_FVC(Patient pPatient, SpiroParameter pParameter)throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fEV3_FVC(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fEV3_FVC(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fEV3_FVC(pPatient, pParameter);
                }
                break;
            //female equations
            case 1:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.fEV3_FVC(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.fEV3_FVC(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.fEV3_FVC(pPatient, pParameter);
                }
                break;
        }

        // As in every other method, the name is applied after the switch whether or not a
        // calculator ran.
        pParameter.setParameterName("FEV3/FVC");
    }

    /**
     * Code 23. Delegates to eVC on the calculator for the patient's band, then names the parameter
     * EVC. Example: a male aged 18 fails age < 18 and passes 18 <= age < 70, so only
     * ERS_Knudson.eVC runs.
     */
    public void eVC(Patient pPatient, SpiroParameter pParameter)throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.eVC(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.eVC(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.eVC(pPatient, pParameter);
                }
                break;
            //female equations
            case 1:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.eVC(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.eVC(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.eVC(pPatient, pParameter);
                }
                break;
        }

        pParameter.setParameterName("EVC");
    }

    /**
     * Code 24. Delegates to iVC, then labels the parameter IVC. Each call creates its calculator,
     * uses it once and discards it, so calling this repeatedly for many patients keeps no state
     * between them.
     */
    public void iVC(Patient pPatient, SpiroParameter pParameter)throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.iVC(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.iVC(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.iVC(pPatient, pParameter);
                }
                break;
            //female equations
            case 1:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.iVC(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.iVC(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.iVC(pPatient, pParameter);
                }
                break;
        }

        pParameter.setParameterName("IVC");
    }

    /**
     * Code 25. Delegates to iC and labels the parameter IC. Example: a female aged 75 runs
     * Knudson.iC. The 0 to 18 and 18 to 70 tests are still evaluated but both fail.
     */
    public void iC(Patient pPatient, SpiroParameter pParameter)throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.iC(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.iC(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.iC(pPatient, pParameter);
                }
                break;
            //female equations
            case 1:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.iC(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.iC(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.iC(pPatient, pParameter);
                }
                break;
        }

        pParameter.setParameterName("IC");

    }

    /**
     * Code 26. Delegates to vC and labels the parameter VC. The label VC is distinct from EVC
     * (code 23) and IVC (code 24), and each is set only by its own method.
     */
    public void vC(Patient pPatient, SpiroParameter pParameter)throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.vC(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.vC(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.vC(pPatient, pParameter);
                }
                break;
            //female equations
            case 1:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.vC(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.vC(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.vC(pPatient, pParameter);
                }
                break;
        }

        pParameter.setParameterName("VC");
    }

    /**
     * Code 27. Delegates to eRV and labels the parameter ERV. Example: a male aged 40 runs
     * ERS_Knudson.eRV, and any exception it throws skips the label and reaches the caller.
     */
    public void eRV(Patient pPatient, SpiroParameter pParameter)throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.eRV(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.eRV(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.eRV(pPatient, pParameter);
                }
                break;
            //female equations
            case 1:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.eRV(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.eRV(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.eRV(pPatient, pParameter);
                }
                break;
        }

        pParameter.setParameterName("ERV");
    }

    /**
     * Code 35. Delegates to mVV and labels the parameter MVV. The pattern is unchanged: gender 0
     * or 1, then one of the three age bands, then the name.
     */
    public void mVV(Patient pPatient, SpiroParameter pParameter)throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.mVV(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.mVV(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.mVV(pPatient, pParameter);
                }
                break;
            //female equations
            case 1:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.mVV(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.mVV(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.mVV(pPatient, pParameter);
                }
                break;
        }

        pParameter.setParameterName("MVV");
    }

    /**
     * Code 36. Delegates to pEF60 and labels the parameter PEF60. It is separate from code 3,
     * which calls pEF and labels the parameter PEF, so the two never overwrite each other's names.
     */
    public void pEF60(Patient pPatient, SpiroParameter pParameter)throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.pEF60(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.pEF60(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.pEF60(pPatient, pParameter);
                }
                break;
            //female equations
            case 1:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.pEF60(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.pEF60(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.pEF60(pPatient, pParameter);
                }
                break;
        }

        pParameter.setParameterName("PEF60");
    }

    /**
     * Code 37. Delegates to pIF60 and labels the parameter PIF60. It is separate from code 20
     * (pIF, label PIF), though it uses the same three calculators.
     */
    public void pIF60(Patient pPatient, SpiroParameter pParameter)throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.pIF60(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.pIF60(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.pIF60(pPatient, pParameter);
                }
                break;
            //female equations
            case 1:
                if( pPatient.getAge() >= 0 && pPatient.getAge() < 18 ){
                    Barcellona_Zapletal barcellona_zapletal = new Barcellona_Zapletal();
                    barcellona_zapletal.pIF60(pPatient,pParameter);
                }

                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    ERS_Knudson ers_knudson = new ERS_Knudson();
                    ers_knudson.pIF60(pPatient,pParameter);

                }

                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    Knudson knudson = new Knudson();
                    knudson.pIF60(pPatient, pParameter);
                }
                break;
        }

        pParameter.setParameterName("PIF60");
    }

    /**
     * Code 38. Unlike every other method here, this one computes the value itself and reads
     * pParameter's measured value, so the measured value must be set before getLocalValue is
     * called with code 38. Only ages 18 through 99 produce a result. A patient under 18 of either
     * gender gets the ELA label and no value from this method. The result goes in through
     * setPredictedValue and replaces whatever predicted value was there before.
     */
    public void eLA(Patient pPatient, SpiroParameter pParameter)throws Exception {

        switch(pPatient.getGender()){

            //male equations
            case 0:
                // Worked example: if ethnicGroupCorrectionELA returns 3.0 and getHeigth returns
                // 175, then 0.043 * 175 = 7.525, and 3.0 + 2.49 - 7.525 = -2.035. Negating gives
                // 2.035, and 2.035 / 0.029 is about 70.17.
                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    // lung age: the FEV1 equation solved for age with the corrected measured FEV1
                    pParameter.setPredictedValue(-(MIR_ATS_EthnicCorrection.ethnicGroupCorrectionELA(pParameter.getMeasuredValue(),pPatient)+2.49 - 0.043 * pPatient.getHeigth())/0.029);
                }

                // Worked example: with a correction of 2.0 and a height of 170, 0.0665 * 170 =
                // 11.305, and 2.0 + 6.5147 - 11.305 = -2.7903. Negated and divided by 0.0292, this
                // gives about 95.56.
                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                        // The same inversion with the 70 to 99 equation. Age 70 falls here and
                        // not in the branch above, because that branch ends at age < 70.
                        pParameter.setPredictedValue(-(MIR_ATS_EthnicCorrection.ethnicGroupCorrectionELA(pParameter.getMeasuredValue(),pPatient)+6.5147 - 0.0665 * pPatient.getHeigth())/0.0292);
                }
                // This break stops a male patient from also running the female formulas, which
                // would overwrite the value just set.
                break;
            //female equations
            case 1:
                // Worked example: with a correction of 2.5 and a height of 160, 0.0395 * 160 =
                // 6.32, and 2.5 + 2.6 - 6.32 = -1.22. Negated and divided by 0.025, this gives
                // 48.8.
                if( pPatient.getAge() >= 18 && pPatient.getAge() < 70 ){
                    // Female 18 to 69: -(correction + 2.6 - 0.0395 * height) / 0.025.
                    pParameter.setPredictedValue(-(MIR_ATS_EthnicCorrection.ethnicGroupCorrectionELA(pParameter.getMeasuredValue(),pPatient)+2.6 - 0.0395 * pPatient.getHeigth())/0.025);
                }

                // Worked example: with a correction of 1.5 and a height of 160, 0.0143 * 160 =
                // 2.288, and 1.5 - 2.654 - 2.288 = -3.442. Negated and divided by 0.0397, this
                // gives about 86.70.
                if( pPatient.getAge() >= 70 && pPatient.getAge() <= 99 ){
                    // Female 70 to 99: the constant -2.654 is negative, so the result is
                    // -(correction - 2.654 - 0.0143 * height) / 0.0397.
                    pParameter.setPredictedValue(-(MIR_ATS_EthnicCorrection.ethnicGroupCorrectionELA(pParameter.getMeasuredValue(),pPatient)-2.654 - 0.0143 * pPatient.getHeigth())/0.0397);
                }
                break;
        }

        // Reached for every gender and age, including patients under 18 and genders other than 0
        // or 1, for whom no formula above ran.
        pParameter.setParameterName("ELA");
    }
}
