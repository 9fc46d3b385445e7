/*
 * Holds a subject's body data and, through Predicted.getValue, turns it into predicted FVC, FEV1
 * and PEF, then into a predicted flow-volume area that serves as the 100% mark. During a blow,
 * actualPercentageOfTargetWithFlow accumulates the measured area.
 * predictedPercentageOfTargetWithFlow accumulates the area under a triangular target flow curve.
 * Both restart their totals when told a sample is the first of a test. getQualityMessage grades
 * each finished blow's Results and keeps the last acceptable blow as a reference for
 * repeatability.
 */
package com.zalsaren.smartonesdk;

import android.util.Log;

import com.zalsaren.smartone.mirPredictedValues.Predicted;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Patient {
    public static final int GENDER_MALE         = 0;
    public static final int GENDER_FEMALE       = 1;
    private double _age;
    private double _height;
    private double _weight;
    private int _gender;
    private Date _birthdate;
    private String _lastName;
    private String _firstName;
    private int _ethnicity;


    public static final int ETHNICITY_CAUCASIAN = 18;
    public static final int ETHNICITY_ARICAN_AMERICAN = 19;
    public static final int ETHNICITY_NORTH_EAST_ASIAN = 20;
    public static final int ETHNICITY_SOUTH_EAST_ASIAN = 21;
    public static final int ETHNICITY_OTHER = 22;
    public static final int ETHNICITY_NOT_DEFINED = 23;


    /**
     * volumeStep is divided by this on every sample, so a step of 10 counts as 1.
     */
    private float STEPVALUE_NORMALIZER = 10;

    /**
     * Running totals for the current test: target volume, measured area and target area, restarted
     * by the first-sample flag.
     */
    private float _totalVolumeTarget;
    private float _totalArea;
    private float _totalAreaTarget;
    /**
     * Scales the 100% mark in actualPercentageOfTargetWithFlow; values outside 1 to 200 are
     * clamped on the next sample and written back here.
     */
    public int difficultyLevel;


    public Patient(Date birthdate, float heightCm, float weightKg, int gender, int ethnicity){
        // Fractional age in years at construction time. Predicted.getValue receives this object,
        // and every field is assigned before the lookups below run.
        _age = GetSubjectAge_Double(birthdate, Calendar.getInstance().getTime());
        _height = heightCm;
        _weight = weightKg;
        _gender = gender;
        _birthdate = birthdate;
        // The not-defined code is replaced so the prediction lookups always get a concrete
        // ethnicity.
        if (ethnicity == ETHNICITY_NOT_DEFINED)
            _ethnicity = ETHNICITY_CAUCASIAN;
        else
            _ethnicity = ethnicity;

        //Calc start values
        SpiroParameter currParam = new SpiroParameter();
        currParam.setCODE(SpiroParameter.PARAMETER_FVC);

        // A failed lookup is ignored. currParam is reused, so its predicted value stays 0 for FVC,
        // or keeps the previous parameter's value for FEV1 and PEF.
        try {
            Predicted.getValue(_ethnicity, this, currParam);
        } catch (Exception e){}


        fvcPredicted = currParam.getPredictedValue();

        //Get FEV1
        currParam.setCODE(SpiroParameter.PARAMETER_FEV1);
        try {
            Predicted.getValue(_ethnicity, this, currParam);
        } catch (Exception e){}


        fev1TargetValue = currParam.getPredictedValue() ;

        currParam.setCODE(SpiroParameter.PARAMETER_PEF);
        try {
            Predicted.getValue(_ethnicity, this, currParam);
        } catch (Exception e){}

        peakFlowTargetValue = currParam.getPredictedValue() ;

        // PEF and FEV1 are in L/s and L according to their getters; multiplying by 100 and
        // truncating gives cL/s and cL.
        predictedArea = getPredictedArea((int) (peakFlowTargetValue*100), (int)(fev1TargetValue*100), (int)(fvcPredicted*100));
        // 0.06 times predicted PEF: PEF 8 L/s gives 0.48, which the target curve uses as 48, the
        // volume where target flow peaks.
        xPEF = (float) ((0.12 *
                peakFlowTargetValue) / 2.0);

        Log.d("Predicted Area",String.valueOf(predictedArea));

    }


    /** * Get the Pef Predicted value in  L/m */
    public int getPefPredicted_Lm(){
        // Truncated: 7.99 L/s gives 479.
        return (int) (peakFlowTargetValue * 60);
    }

    /** * Get the Pef Predicted value in  L/s */
    private double getPefPredicted_Ls(){
        return peakFlowTargetValue;
    }

    /** * Get the Fev1 Predicted value in  L */
    public double getFev1Predicted_L(){
        return fev1TargetValue;
    }

    /** * Get First Name */
    private String getFirstName() {    return _firstName;  }

    /** * Set First Name */
    private void setFirstName(String value) {    _firstName = value;    }

    /** * Get Birthdate */
    public Date getBirthdate() {    return _birthdate;  }

    /** * Get Last Name */
    private String getLastName() {    return _lastName;  }

    /** * Set Last Name */
    private void setLastName(String value) {    _lastName = value;    }

    /** * Get Ethnic Code */
    public int getEthnicCode() {    return _ethnicity;  }

    /** * Get Gender */
    public int getGender() {    return _gender;    }

    /** * Get Heigth */
    public double getHeigth() {    return _height;  }

    /** * Get Weigth */
    public double getWeigth() {    return _weight;  }

    /** * Get Age */
    public double getAge() {    return _age;  }

    /** * Set Age */
    private void setAge(double value) {    this._age = value;    }

    private int mm_PEFrip       = 1 ;
    private int mm_FVCrip       = 2 ;
    private int mm_FEV1rip      = 4 ;
    private int mm_FLOW         = 8 ;
    private int mm_FET          = 16	;
    /**
     * Tested by getQualityMessage: when this bit is clear in the quality code, the blow is graded
     * as coughing.
     */
    private int mm_DROP50       = 32 ;
    private int mm_PEFT         = 64 ;
    private int mm_VEXT         = 128 ;
    private int mm_PEFT_EARLY   = 256	;
    private int mm_VEXT_BABY    = 512	;
    private int mm_PLATEAU_2    = 1024 ;
    private int mm_PLATEAU      = 2048 ;
    private int mm_FET3         = 32768	;

    /**
     * Predicted area in cL times cL/s from getPredictedArea, and the 100% reference for both
     * percentages.
     */
    private float predictedArea;
    private float xPEF;


    private double peakFlowTargetValue;
    private double fev1TargetValue;
    private double fvcPredicted;

    /**
     * Reference blow for repeatability; -1 means none, and both hold 0 until a blow is graded.
     */
    private int bestQualityPef,  bestQualityFev1;

    /**
     * Adds flow times volumeStep/10 to the measured area and returns it as a percentage of
     * predictedArea times difficultyLevel/100. Example: predictedArea 150000, difficulty 100 and a
     * total of 75000 give 50%, and difficulty 200 halves that to 25%.
     */
    public float actualPercentageOfTargetWithFlow(float flow, int volumeStep, boolean isFirstPackage){
        if (isFirstPackage){
            _totalArea = 0;
        }


        float area = flow * (volumeStep / STEPVALUE_NORMALIZER);

        //Areas
        _totalArea += area;

        difficultyLevel = validateDifficultyValue(difficultyLevel);

        // A predictedArea of 0 gives Infinity or NaN from the float division rather than an
        // exception.
        float areaPercentage = (_totalArea*100) / ((predictedArea * difficultyLevel)/100);

        return areaPercentage;

    }

    private void reset(){

        // Clears the target's running totals; the actual area restarts in its own method, so the
        // two percentages of a test's first sample can be asked in either order.
        if (_totalVolumeTarget != 0 || _totalAreaTarget != 0){

            _totalAreaTarget = 0;
            _totalVolumeTarget = 0;
        }

    }

    /**
     * 0 or negative gives 100, 250 gives 200, and 150 stays.
     */
    int validateDifficultyValue(int value){

        if (value <= 0){
            value = 100;
        }else if (value > 200){
            value = 200;
        }

        return value;
    }

    /**
     * Advances the target volume by volumeStep/10 and evaluates a target flow in cL/s. The flow
     * rises linearly from 0 to predicted PEF at xPEF_cl, then falls linearly to 0 at predicted
     * FVC, and is 0 elsewhere. The flow is accumulated as area and returned as a percentage of
     * predictedArea, without difficulty scaling.
     */
    public float predictedPercentageOfTargetWithFlow(float flow, int volumeStep, boolean isFirstPackage){
        float areaPercentage = 0;



        if (isFirstPackage){
            reset();
        }

        double targetFlow = 0;

        _totalVolumeTarget += (volumeStep / STEPVALUE_NORMALIZER);
        // With PEF 8 L/s, FEV1 3 L and FVC 4 L, xPEF_cl is 48. Volume 24 gives 24 × 800/48 = 400,
        // and volume 224 gives 800 × (400−224)/(400−48) = 400. Volume 400 or more gives 0. The
        // falling side also requires xPEF_cl to be at most FEV1 in cL.
        int xPEF_cl = (int) (xPEF * 100f);

        //targetFlow
        if( _totalVolumeTarget > 0 && _totalVolumeTarget <= xPEF_cl ) // Prior to XPEF
            targetFlow = _totalVolumeTarget * ((peakFlowTargetValue * 100) / xPEF_cl);

        else if ( _totalVolumeTarget > xPEF_cl && xPEF_cl <= fev1TargetValue * 100 && _totalVolumeTarget < fvcPredicted * 100 ) // After XPEF, up to FVC
            targetFlow = (peakFlowTargetValue * 100) * ((  (fvcPredicted*100) - _totalVolumeTarget  ) / ((fvcPredicted*100) - xPEF_cl ));


        areaPercentage = areaPercentageForTargetFlow(targetFlow, volumeStep);


        return areaPercentage;

    }


    private float areaPercentageForTargetFlow(double flow, int volumeStep){

        // Same area rule as the measured side, computed in double and narrowed when added to the
        // float total.
        double area = flow * volumeStep / STEPVALUE_NORMALIZER;

        //total areas
        _totalAreaTarget += area;


        float area_percentage = (_totalAreaTarget*100 / predictedArea);

        return area_percentage;

    }

    /**
     * Whole years from the calendar fields, less one if this year's birthday is still ahead, plus
     * the fraction of a year since the last birthday.
     */
    private float GetSubjectAge_Double(Date Birthdate, Date dateto){
        double numberofyears = 0;
        int YearCoefficient = 0;
        Date LastBirthDate = dateto;
        Calendar cal = Calendar.getInstance();
        cal.setTime(Birthdate);

        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayBirth = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(dateto);
        int yearTO = cal.get(Calendar.YEAR);
        int monthTO = cal.get(Calendar.MONTH);
        int dayTo = cal.get(Calendar.DAY_OF_MONTH);

        numberofyears = yearTO - yearBirth;
        if (monthBirth > monthTO){
            numberofyears = numberofyears -1;
            YearCoefficient = -1;
        }

        if (monthBirth == monthTO ){
            if (dayBirth > dayTo){
                numberofyears = numberofyears -1;
                YearCoefficient = -1;
            }
        }

        // Year of the last birthday: this year, or last year if the birthday is still to come.
        double lastBirthdayyear = yearTO + YearCoefficient;
        String strLastBirthdate = (monthBirth+1) + "-" + dayBirth + "-" + lastBirthdayyear;
        SimpleDateFormat formattazione = new SimpleDateFormat("MM-dd-yyyy");
        // If parsing fails, the stack trace is printed and LastBirthDate stays dateto, so the
        // fraction becomes 0.
        try {
            LastBirthDate = formattazione.parse(strLastBirthdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long diff = dateto.getTime() - LastBirthDate.getTime();

        // Whole days since the last birthday, truncated at 86,400,000 ms per day.
        long residualdays = diff / (1000*60*60*24);
        double DaysOfYears = 0;
        //Controllo se l'anno è bisestile.
        boolean isLeapYear = ( (yearTO % 4 == 0) && (yearTO % 100 != 0) ) || (yearTO % 400 == 0);
        // Calendar.MONTH counts from 0, so a leap year divides by 366 only from March on. For
        // example, 183 residual days in a 365-day year add about 0.50.
        if(isLeapYear){
            if (monthTO > 1)
                DaysOfYears = 366d;
            else
                DaysOfYears = 365d;
        }
        else{
            DaysOfYears = 365d;
        }

        float ageYear = (float) (numberofyears + ((double)residualdays/DaysOfYears));


        return ageYear;
    }

    /**
     * FEV1 × PEF × (1 − FEV1/FVC ÷ 2). Example: 800 cL/s, 300 cL and 400 cL give ratio 0.75 and
     * 300 × 800 × 0.625 = 150000. A zero FVC makes the ratio Infinity or NaN.
     */
    float getPredictedArea(int predPef_cLs, int predFev1_cL, int predFvc_cL)
    {
        float predFev1_Fvc = (float) predFev1_cL / (float) predFvc_cL;

        float currPredArea =  (float)predFev1_cL * (float)predPef_cLs *(1-(predFev1_Fvc / 2f));


        Log.d("PredictedArea", Float.toString(currPredArea));
        return  currPredArea;
    }








    public static final int QUALITY_MESSAGE_DontEsitate = 0;
    public static final int QUALITY_MESSAGE_BlowOutFaster = 1;
    public static final int QUALITY_MESSAGE_DontStartTooEarly = 2;
    public static final int QUALITY_MESSAGE_AvoidCoughing = 3;
    public static final int QUALITY_MESSAGE_GoodBlow = 4;
    public static final int QUALITY_MESSAGE_GoodSession = 5;


    /** * Get the quality message by results */
    public int getQualityMessage(Results results){

        // Checks run in order and the first match wins, so a hesitant start hides a timing or
        // cough problem in the same blow. PEF time must be within 30 to 160 inclusive, because the
        // bounds use integer division and strict comparisons.
        int quality     = results.getQualityCode();
        int pef_cLs     = results.getPef_cLs();
        int fev1_cL     = results.getFev1_cL();
        int eVol_mL     = results.geteVol_mL();
        int pefTime_sec = results.getPefTime_sec();


        int currMsgCode = 0;
        // Repeatability tolerances against the reference: 60 cL/s for PEF, and 150 cL for FEV1
        // above age 6 or 100 cL otherwise.
        int pef_variability = 60;
        int fev1_variability = 1;
        if (_age > 6)
            fev1_variability = 150;
        else
            fev1_variability = 100;


        // Absolute differences from the reference blow.
        int fev1_diff = bestQualityFev1 - fev1_cL;
        int pef_diff = bestQualityPef - pef_cLs;
        if (fev1_diff<0)    fev1_diff *= -1;
        if (pef_diff<0)     pef_diff  *= -1;


        int fev1_mL = (fev1_cL*10);

        // Example for an adult with FEV1 300 cL: 6% of 3000 mL is 180 mL, so eVol 170 passes while
        // 200 is a hesitant start.
        if ( (_age > 6) && ((eVol_mL>=150) && (eVol_mL >= (fev1_mL*0.06)) )   )
        {
            // Adults test: back extrapolation volume of at least 6% of the FEV1
            // and at least 150 mL means a hesitant start.
            currMsgCode = QUALITY_MESSAGE_DontEsitate;

        } else  if ((_age <= 6) && (eVol_mL > 80) &&  (eVol_mL > fev1_mL*0.15) )
        {
            // Children test: back extrapolation volume over 80 mL and over 15% of the FEV1.
            currMsgCode = QUALITY_MESSAGE_DontEsitate;

        } else if ((pefTime_sec)>( 1600/10) )
        {
            // Too long to reach PEF - ask subject to blow faster.
            currMsgCode = QUALITY_MESSAGE_BlowOutFaster;


        } else if ((pefTime_sec) <  (300/10) ){
            // Too fast to reach PEF - ask subject not to blast it out.
            currMsgCode = QUALITY_MESSAGE_DontStartTooEarly;


        } else if ( (quality & mm_DROP50) == 0 ){
            // Coughed during test - ask subject to not do that.
            currMsgCode = QUALITY_MESSAGE_AvoidCoughing;


        }else if ((bestQualityPef != -1) && (fev1_diff < fev1_variability) &&
                (pef_diff < pef_variability)){
            // A good blow that repeats the reference makes a good session.
            currMsgCode = QUALITY_MESSAGE_GoodSession;

        }else{
            // An acceptable blow that does not repeat the reference becomes the new reference.
            currMsgCode = QUALITY_MESSAGE_GoodBlow;
            bestQualityPef = pef_cLs;
            bestQualityFev1 = fev1_cL;
        }

        // Any message other than a good blow or session clears the reference to -1, so the next
        // good blow starts a new one.
        if ( (currMsgCode!= QUALITY_MESSAGE_GoodBlow) && (currMsgCode!= QUALITY_MESSAGE_GoodSession) ){
            bestQualityPef = -1;
            bestQualityFev1 = -1;
        }


        return  currMsgCode;
    }

    private   static String reverseIt(String source) {
        int len = source.length();
        StringBuilder dest = new StringBuilder(len);

        for (int i = len - 1; i >= 0; i--) {
            dest.append(source.charAt(i));
        }

        return dest.toString();
    }


}
