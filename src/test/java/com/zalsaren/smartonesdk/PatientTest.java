/*
 * Checks Patient against the predicted-value tables rather than fixed numbers. Helpers rebuild the
 * expected target area from Predicted.getValue, using code 3 as PEF, 2 as FEV1 and 1 as FVC. The
 * tests cover construction from birth date and ethnicity, the running percentage of that area
 * built up by actual and predicted flow samples, the effect of difficultyLevel, and the order in
 * which quality messages are chosen for a blow.
 */
package com.zalsaren.smartonesdk;

import static org.junit.Assert.assertEquals;

import com.zalsaren.smartone.mirPredictedValues.Predicted;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatientTest {

    /**
     * The birth date is now minus the given years, so getAge comes out near that many years;
     * height 175 and weight 70 are the same for every patient.
     */
    static Patient patient(int years, int gender, int ethnicity) {
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -years);
        return new Patient(birth.getTime(), 175, 70, gender, ethnicity);
    }

    /**
     * getValue writes the prediction into the parameter, which is read back afterwards. Ethnicity
     * is always Caucasian here, which the first test shows is also what an undefined ethnicity
     * gets.
     */
    static double predicted(Patient patient, int code) throws Exception {
        SpiroParameter parameter = new SpiroParameter();
        parameter.setCODE(code);
        Predicted.getValue(Patient.ETHNICITY_CAUCASIAN, patient, parameter);
        return parameter.getPredictedValue();
    }

    /** FEV1 x PEF x (1 - FEV1/FVC / 2), in centi-units, as the patient's target area. */
    static double predictedArea(Patient patient) throws Exception {
        // Each prediction is scaled by 100 and truncated to int before the area is formed.
        int pef = (int) (predicted(patient, 3) * 100), fev1 = (int) (predicted(patient, 2) * 100), fvc = (int) (predicted(patient, 1) * 100);
        // The float cast keeps fev1 / fvc from truncating to zero in integer division.
        return fev1 * pef * (1 - (float) fev1 / fvc / 2);
    }

    @Test
    public void constructionPredictsThroughTheGliSetOfTheEthnicity() throws Exception {
        Patient patient = patient(30, Patient.GENDER_MALE, Patient.ETHNICITY_CAUCASIAN);
        assertEquals(30.0, patient.getAge(), 0.003);
        assertEquals(4.334, patient.getFev1Predicted_L(), 0.003);
        // PEF predicted per minute is the code-3 value times 60, truncated.
        assertEquals((int) (predicted(patient, 3) * 60), patient.getPefPredicted_Lm());
        // An undefined ethnicity is predicted as Caucasian.
        Patient undefined = patient(30, Patient.GENDER_MALE, Patient.ETHNICITY_NOT_DEFINED);
        assertEquals(Patient.ETHNICITY_CAUCASIAN, undefined.getEthnicCode());
        assertEquals(patient.getFev1Predicted_L(), undefined.getFev1Predicted_L(), 0);
    }

    @Test
    public void actualPercentageAddsEachSampleAgainstTheTargetArea() throws Exception {
        Patient patient = patient(30, Patient.GENDER_MALE, Patient.ETHNICITY_CAUCASIAN);
        double area = predictedArea(patient);
        // 400 cL/s over a 25 mL step is 1000 units of area.
        assertEquals(1000 * 100 / area, patient.actualPercentageOfTargetWithFlow(400, 25, true), 1e-4);
        // Without the first-package flag the same sample adds onto the previous one, giving 2000
        // units.
        assertEquals(2000 * 100 / area, patient.actualPercentageOfTargetWithFlow(400, 25, false), 1e-4);
        // A first package starts the sum again.
        assertEquals(1000 * 100 / area, patient.actualPercentageOfTargetWithFlow(400, 25, true), 1e-4);
    }

    @Test
    public void difficultyLevelIsClampedBetween1And200() throws Exception {
        Patient patient = patient(30, Patient.GENDER_MALE, Patient.ETHNICITY_CAUCASIAN);
        double atHundred = 1000 * 100 / predictedArea(patient);
        // Against the value at the starting level, 50 doubles the percentage, 300 halves it as 200
        // would, and 0 leaves it unchanged.
        patient.difficultyLevel = 50;
        assertEquals(atHundred * 2, patient.actualPercentageOfTargetWithFlow(400, 25, true), 1e-4);
        patient.difficultyLevel = 0;
        assertEquals(atHundred, patient.actualPercentageOfTargetWithFlow(400, 25, true), 1e-4);
        patient.difficultyLevel = 300;
        assertEquals(atHundred / 2, patient.actualPercentageOfTargetWithFlow(400, 25, true), 1e-4);
    }

    @Test
    public void predictedPercentageFollowsTheTargetCurve() throws Exception {
        Patient patient = patient(30, Patient.GENDER_MALE, Patient.ETHNICITY_CAUCASIAN);
        double pef = predicted(patient, 3), fvc = predicted(patient, 1), area = predictedArea(patient);
        // xPefCl is where the target curve peaks: 0.06 times predicted PEF, times 100, rounded
        // through float and truncated, since the same rounding must be matched.
        int xPefCl = (int) ((float) (0.12 * pef / 2.0) * 100f);
        // First sample: 2.5 cL on the rising side, at PEF / xPEF per cL.
        double first = 2.5 * (pef * 100 / xPefCl) * 2.5 * 100 / area;
        assertEquals(first, patient.predictedPercentageOfTargetWithFlow(0, 25, true), 1e-3);
        double total = first;
        double volume = 2.5;
        float percentage = 0;
        // Steps the volume 2.5 cL at a time past predicted FVC. Each step adds the target flow
        // times the step: a rise to PEF at xPefCl, then a fall to zero at FVC. The method under
        // test is called once per step, so both sums move together.
        for (; volume < fvc * 100; ) {
            volume += 2.5;
            double flow = volume <= xPefCl ? volume * (pef * 100 / xPefCl) : pef * 100 * (fvc * 100 - volume) / (fvc * 100 - xPefCl);
            total += flow * 2.5 * 100 / area;
            percentage = patient.predictedPercentageOfTargetWithFlow(0, 25, false);
        }
        assertEquals(total, percentage, 0.01);
        // Past the predicted FVC the target flow stays at zero, so the percentage stays too.
        assertEquals(percentage, patient.predictedPercentageOfTargetWithFlow(0, 25, false), 0);
        assertEquals(first, patient.predictedPercentageOfTargetWithFlow(0, 25, true), 1e-3);
    }

    /**
     * Reorders the arguments, since the Results constructor takes PEF, FEV1, quality, eVol and PEF
     * time.
     */
    static Results results(int quality, int pef, int fev1, int eVol, int pefTime) {
        return new Results(pef, fev1, quality, eVol, pefTime);
    }

    @Test
    public void qualityMessagesFollowTheirOrder() {
        Patient adult = patient(30, Patient.GENDER_MALE, Patient.ETHNICITY_CAUCASIAN);
        int drop50 = 32;
        // Hesitation wins over every later check: 200 mL is over 150 mL and 6% of 3 L.
        assertEquals(Patient.QUALITY_MESSAGE_DontEsitate, adult.getQualityMessage(results(0, 900, 300, 200, 200)));
        // With eVol 90 passing, PEF time 161 gives BlowOutFaster and 29 gives DontStartTooEarly.
        // Time 100 passes, so quality 0 falls through to AvoidCoughing, and only quality 32 gives
        // GoodBlow.
        assertEquals(Patient.QUALITY_MESSAGE_BlowOutFaster, adult.getQualityMessage(results(0, 900, 300, 90, 161)));
        assertEquals(Patient.QUALITY_MESSAGE_DontStartTooEarly, adult.getQualityMessage(results(0, 900, 300, 90, 29)));
        assertEquals(Patient.QUALITY_MESSAGE_AvoidCoughing, adult.getQualityMessage(results(0, 900, 300, 90, 100)));
        assertEquals(Patient.QUALITY_MESSAGE_GoodBlow, adult.getQualityMessage(results(drop50, 900, 300, 90, 100)));
        // A blow within 60 cL/s and 150 cL of the reference repeats it.
        assertEquals(Patient.QUALITY_MESSAGE_GoodSession, adult.getQualityMessage(results(drop50, 850, 420, 90, 100)));
        // PEF 700 is more than 60 cL/s from both earlier good blows, so it is only a GoodBlow.
        assertEquals(Patient.QUALITY_MESSAGE_GoodBlow, adult.getQualityMessage(results(drop50, 700, 300, 90, 100)));
        // A faulty blow clears the reference, so the next good blow sets a new one.
        assertEquals(Patient.QUALITY_MESSAGE_AvoidCoughing, adult.getQualityMessage(results(0, 700, 300, 90, 100)));
        assertEquals(Patient.QUALITY_MESSAGE_GoodBlow, adult.getQualityMessage(results(drop50, 700, 300, 90, 100)));

        // Children hesitate over 80 mL and 15% of the FEV1.
        Patient child = patient(5, Patient.GENDER_FEMALE, Patient.ETHNICITY_CAUCASIAN);
        // 15% of FEV1 50 cL is 75 mL, so eVol 90 mL hesitates. In the next blow, 15% of 70 cL is
        // 105 mL, so 90 mL passes.
        assertEquals(Patient.QUALITY_MESSAGE_DontEsitate, child.getQualityMessage(results(drop50, 300, 50, 90, 100)));
        assertEquals(Patient.QUALITY_MESSAGE_GoodBlow, child.getQualityMessage(results(drop50, 300, 70, 90, 100)));
    }
}
