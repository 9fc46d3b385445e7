/*
 * Tests Predicted.getValue, which fills a SpiroParameter for an equation set number, a patient and
 * a parameter code, by reading back its name, predicted value, lower limit and z-score. The
 * helpers build patients whose age counts back from today and make a fresh parameter for each
 * prediction. For the z-score checks, they feed the lower limit back in as the measured value. The
 * cases cover GLI sets 18 to 22 against fixed expected values, the other sets' equations, unknown
 * sets, codes and gender codes, ages outside an equation's band, ethnic scaling, the list from
 * allPredictedValuesForAuthor and the lung age of code 38.
 */
package com.zalsaren.smartone.mirPredictedValues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalsaren.smartonesdk.Patient;
import com.zalsaren.smartonesdk.SpiroParameter;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PredictedTest {

    /** A patient whose age is the given whole years plus the given days, from today. */
    static Patient patient(int years, int days, float heightCm, int gender, int ethnicity) {
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -years);
        // Days come off after the years: 30 years and 146 days gives an age of about 30.4, and 18
        // years and 183 days about 18.5.
        birth.add(Calendar.DAY_OF_YEAR, -days);
        return new Patient(birth.getTime(), heightCm, 70, gender, ethnicity);
    }

    /**
     * Each call uses a new parameter, so nothing carries over from an earlier prediction; only the
     * code and the measured value are set before getValue.
     */
    static SpiroParameter predict(int set, Patient patient, int code, float measured) throws Exception {
        SpiroParameter parameter = new SpiroParameter();
        parameter.setCODE(code);
        parameter.setMeasuredValue(measured);
        Predicted.getValue(set, patient, parameter);
        return parameter;
    }

    static void assertPredicted(int set, Patient patient, int code, double predicted, double lln) throws Exception {
        SpiroParameter parameter = predict(set, patient, code, 0);
        assertEquals("predicted of code " + code, predicted, parameter.getPredictedValue(), 0.005);
        // An expected limit of 0 means the limit is not checked.
        if (lln != 0) {
            assertEquals("LLN of code " + code, lln, parameter.getLlnValue(), 0.005);
        }
    }

    static void assertZAtTheLowerLimit(int set, Patient patient, int code) throws Exception {
        // The first call only yields the limit. The second measures exactly that limit, where the
        // z-score must be -1.645, the 5th percentile of a standard normal distribution.
        SpiroParameter parameter = predict(set, patient, code, 0);
        parameter.setMeasuredValue((float) parameter.getLlnValue());
        Predicted.getValue(set, patient, parameter);
        assertEquals("set " + set + " code " + code + " at " + patient.getAge(), -1.645, parameter.getzScoreValue(), 0.01);
    }

    @Test
    public void gliSetsGiveThePublishedValues() throws Exception {
        Patient man = patient(30, 0, 175, Patient.GENDER_MALE, Patient.ETHNICITY_CAUCASIAN);
        // Codes 1, 2, 10, 5 and 4 use the FVC, FEV1, FEV1FVC, FEF2575 and FEF75 columns of the
        // spline table; code 10 is a percentage.
        assertPredicted(18, man, 1, 5.245, 4.224);
        assertPredicted(18, man, 2, 4.334, 3.460);
        assertPredicted(18, man, 10, 83.008, 72.030);
        assertPredicted(18, man, 5, 4.450, 2.767);
        assertPredicted(18, man, 4, 1.851, 0.974);

        // 30.4 years lies between two rows of the spline table.
        Patient older = patient(30, 146, 175, Patient.GENDER_MALE, Patient.ETHNICITY_CAUCASIAN);
        // (30.4 - 3) * 4 = 109.6, so the spline terms lie 60 percent of the way from row 109 to
        // row 110.
        assertPredicted(18, older, 1, 5.237, 0);
        assertPredicted(18, older, 2, 4.324, 0);
        assertPredicted(18, older, 4, 1.835, 0);

        Patient asian = patient(45, 0, 160, Patient.GENDER_FEMALE, Patient.ETHNICITY_NORTH_EAST_ASIAN);
        assertPredicted(20, asian, 1, 3.361, 2.775);
        assertPredicted(20, asian, 2, 2.755, 2.182);
        assertPredicted(20, asian, 10, 82.179, 72.927);
        assertPredicted(20, asian, 5, 2.673, 0);
        assertPredicted(20, asian, 4, 1.082, 0.557);

        Patient girl = patient(12, 0, 150, Patient.GENDER_FEMALE, Patient.ETHNICITY_ARICAN_AMERICAN);
        assertPredicted(19, girl, 1, 2.356, 0);
        assertPredicted(19, girl, 2, 2.098, 0);
        assertPredicted(19, girl, 10, 89.473, 78.168);

        Patient southEast = patient(60, 0, 170, Patient.GENDER_MALE, Patient.ETHNICITY_SOUTH_EAST_ASIAN);
        assertPredicted(21, southEast, 1, 3.704, 0);
        assertPredicted(21, southEast, 2, 2.975, 0);
        assertPredicted(21, southEast, 4, 0.958, 0.447);

        Patient other = patient(70, 0, 158, Patient.GENDER_FEMALE, Patient.ETHNICITY_OTHER);
        assertPredicted(22, other, 1, 2.458, 0);
        assertPredicted(22, other, 2, 1.938, 0);
        assertPredicted(22, other, 4, 0.423, 0.160);
    }

    @Test
    public void gliZScoreOfTheLowerLimitIsMinus1645() throws Exception {
        Patient man = patient(30, 0, 175, Patient.GENDER_MALE, Patient.ETHNICITY_CAUCASIAN);
        Patient woman = patient(40, 0, 165, Patient.GENDER_FEMALE, Patient.ETHNICITY_CAUCASIAN);
        for (int code : new int[]{1, 2, 10}) {
            assertZAtTheLowerLimit(18, man, code);
        }
        // FEV3 (every set) and FEV1/FEV6 build the limit once from the predicted value; the
        // FEF75 z-score of the Other set uses the same S term as its limit.
        for (int set : new int[] {18, 19, 20, 21, 22}) {
            for (Patient patient : new Patient[] {man, woman}) {
                assertZAtTheLowerLimit(set, patient, 12);
            }
        }
        assertZAtTheLowerLimit(18, man, 13);
        assertZAtTheLowerLimit(18, woman, 13);
        assertZAtTheLowerLimit(22, woman, 4);
    }

    @Test
    public void classicZScoreOfTheLowerLimitIsMinus1645() throws Exception {
        Patient girl = patient(10, 0, 140, Patient.GENDER_FEMALE, Patient.ETHNICITY_CAUCASIAN);
        Patient boy = patient(10, 0, 140, Patient.GENDER_MALE, Patient.ETHNICITY_CAUCASIAN);
        Patient woman = patient(40, 0, 165, Patient.GENDER_FEMALE, Patient.ETHNICITY_CAUCASIAN);
        Patient man = patient(40, 0, 175, Patient.GENDER_MALE, Patient.ETHNICITY_CAUCASIAN);
        // Barcellona: FVC, PEF, FEF75, FEV1/FVC for the girl; FEF75, FEV6, FIV1/FIVC, PIF for the boy.
        for (int code : new int[] {1, 3, 4, 10}) {
            assertZAtTheLowerLimit(5, girl, code);
        }
        for (int code : new int[] {4, 11, 19, 20}) {
            assertZAtTheLowerLimit(5, boy, code);
        }
        // FEF75, FEV1/FVC and PEF60 for adults; ERS FEF25 for the woman, EVC for the man.
        for (int code : new int[] {4, 10, 36}) {
            assertZAtTheLowerLimit(5, woman, code);
        }
        assertZAtTheLowerLimit(5, man, 36);
        assertZAtTheLowerLimit(2, woman, 14);
        assertZAtTheLowerLimit(2, man, 23);
        // A woman of 18 and a half still gets the FEV6 of the under-19 band, as FVC does.
        Patient young = patient(18, 183, 165, Patient.GENDER_FEMALE, Patient.ETHNICITY_CAUCASIAN);
        assertEquals(predict(5, young, 1, 0).getPredictedValue(), predict(5, young, 11, 0).getPredictedValue(), 0);
        // Every set names code 11 FEV6.
        for (int set : new int[] {1, 2, 3, 4, 5, 18, 19, 20, 21, 22}) {
            assertEquals("FEV6", predict(set, man, 11, 0).getParameterName());
        }
    }

    @Test
    public void otherEquationSetsGiveTheirEquations() throws Exception {
        Patient man30 = patient(30, 0, 175, Patient.GENDER_MALE, Patient.ETHNICITY_CAUCASIAN);
        SpiroParameter knudson = predict(1, man30, 1, 4.5f);
        assertEquals("FVC", knudson.getParameterName());
        // The expected numbers fit a limit of predicted minus 1.0502 and a z-score of (4.5 -
        // 5.0942) / (1.0502 / 1.645) ≈ -0.93.
        assertEquals(5.0942, knudson.getPredictedValue(), 0.0001);
        assertEquals(4.0440, knudson.getLlnValue(), 0.0001);
        assertEquals(-0.93, knudson.getzScoreValue(), 0.005);

        Patient man40 = patient(40, 0, 175, Patient.GENDER_MALE, Patient.ETHNICITY_CAUCASIAN);
        // For the same man, sets 2, 3 and 5 each give their own FVC, and set 2 also gives its own
        // FEV1.
        assertEquals(4.70, predict(2, man40, 1, 0).getPredictedValue(), 0.0001);
        assertEquals(3.875, predict(2, man40, 2, 0).getPredictedValue(), 0.0001);
        assertEquals(4.994, predict(3, man40, 1, 0).getPredictedValue(), 0.0001);
        assertEquals(5.222, predict(5, man40, 1, 0).getPredictedValue(), 0.0001);
        // FEV1/FEV6 divides the rounded volumes: 4.05 / 5.22.
        assertEquals(4.05 / 5.22 * 100, predict(5, man40, 13, 0).getPredictedValue(), 0.0001);

        // Children get Zapletal's equation in ERS_Zapletal: 10^(-2.9236 + 2.936 log10(150)) mL.
        Patient boy = patient(10, 0, 150, Patient.GENDER_MALE, Patient.ETHNICITY_CAUCASIAN);
        // 2.936 * log10(150) - 2.9236 ≈ 3.465, and 10^3.465 ≈ 2920 mL, expected here as 2.920 L.
        assertEquals(2.920, predict(4, boy, 1, 0).getPredictedValue(), 0.001);
        // Adults get the ERS equation, as in ERS_Knudson.
        assertEquals(4.70, predict(4, man40, 1, 0).getPredictedValue(), 0.0001);
    }

    @Test
    public void unknownCodesLeaveTheParameterAsItWas() throws Exception {
        Patient man = patient(40, 0, 175, Patient.GENDER_MALE, Patient.ETHNICITY_CAUCASIAN);
        // Sets 0, 6, 17 and 23 leave the parameter untouched: no name and a predicted value of 0.
        for (int set : new int[]{0, 6, 17, 23}) {
            SpiroParameter parameter = predict(set, man, 1, 0);
            assertNull(parameter.getParameterName());
            assertEquals(0, parameter.getPredictedValue(), 0);
        }
        for (int set : new int[]{1, 2, 3, 4, 5, 18, 19, 20, 21, 22}) {
            // Codes 6, 16 and 30 get nothing in any known set.
            for (int code : new int[]{6, 16, 30}) {
                SpiroParameter parameter = predict(set, man, code, 0);
                assertNull(parameter.getParameterName());
                assertEquals(0, parameter.getPredictedValue(), 0);
            }
        }
    }

    @Test
    public void otherGenderCodesOnlyNameTheParameter() throws Exception {
        // Gender code 2 is neither male nor female; each set only names the parameter and leaves
        // the predicted value and z-score at 0.
        Patient unknown = patient(40, 0, 175, 2, Patient.ETHNICITY_CAUCASIAN);
        for (int set : new int[]{1, 3, 18, 22}) {
            SpiroParameter parameter = predict(set, unknown, 2, 3.5f);
            assertEquals("FEV1", parameter.getParameterName());
            assertEquals(0, parameter.getPredictedValue(), 0);
            assertEquals(0, parameter.getzScoreValue(), 0);
        }
    }

    @Test
    public void agesOutsideAnEquationsBandAreHandedToKnudson() throws Exception {
        for (int age : new int[]{2, 97}) {
            // Heights use integer division: age 2 gives 101 cm and age 97 gives 148 cm. At both
            // ages, sets 18 and 20 must equal set 1.
            Patient patient = patient(age, 0, 100 + age / 2, Patient.GENDER_FEMALE, Patient.ETHNICITY_CAUCASIAN);
            assertEquals(predict(1, patient, 1, 0).getPredictedValue(), predict(18, patient, 1, 0).getPredictedValue(), 0);
            assertEquals(predict(1, patient, 2, 0).getPredictedValue(), predict(20, patient, 2, 0).getPredictedValue(), 0);
        }
        // FEF75 leaves the GLI equations at 91; up to then the spline table's last row (age 90) serves.
        Patient at92 = patient(92, 0, 165, Patient.GENDER_MALE, Patient.ETHNICITY_CAUCASIAN);
        assertEquals(predict(1, at92, 4, 0).getPredictedValue(), predict(18, at92, 4, 0).getPredictedValue(), 0);
        Patient at90 = patient(90, 0, 165, Patient.GENDER_MALE, Patient.ETHNICITY_CAUCASIAN);
        Patient at90Half = patient(90, 183, 165, Patient.GENDER_MALE, Patient.ETHNICITY_CAUCASIAN);
        double fef75At90 = predict(18, at90, 4, 0).getPredictedValue();
        double fef75At90Half = predict(18, at90Half, 4, 0).getPredictedValue();
        // (90.5 - 3) * 4 = 350 lies past the last FEF75 row at (90 - 3) * 4 = 348, so the spline
        // terms stay at the age-90 row and only the equation's own age terms lower the value
        // slightly.
        assertTrue(fef75At90Half < fef75At90 && fef75At90Half > 0.99 * fef75At90);
        // Crapo's adult band starts at 25 for men.
        Patient man20 = patient(20, 0, 175, Patient.GENDER_MALE, Patient.ETHNICITY_CAUCASIAN);
        assertEquals(predict(1, man20, 1, 0).getPredictedValue(), predict(3, man20, 1, 0).getPredictedValue(), 0);
    }

    @Test
    public void allPredictedValuesForAuthorFillsTwentyFiveCodes() throws Exception {
        Patient man = patient(40, 0, 175, Patient.GENDER_MALE, Patient.ETHNICITY_CAUCASIAN);
        Object[] values = new Predicted().allPredictedValuesForAuthor(18, man);
        int[] codes = {1, 2, 3, 4, 5, 10, 11, 12, 13, 14, 15, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 35, 36, 37};
        // The 25 codes fill the array in this order, and the remaining 5 of its 30 slots stay
        // null.
        assertEquals(30, values.length);
        for (int i = 0; i < codes.length; i++) {
            SpiroParameter parameter = (SpiroParameter) values[i];
            assertEquals(codes[i], parameter.getCODE());
            assertTrue(parameter.getParameterName() != null);
            // Each slot must match a separate prediction of its code.
            assertEquals(predict(18, man, codes[i], 0).getPredictedValue(), parameter.getPredictedValue(), 0);
        }
        for (int i = codes.length; i < values.length; i++) {
            assertNull(values[i]);
        }
    }

    @Test
    public void atsCorrectionScalesTheVolumesOfMappedGroups() throws Exception {
        Patient caucasian = patient(40, 0, 175, Patient.GENDER_MALE, Patient.ETHNICITY_CAUCASIAN);
        // GLI code 19 maps to ATS group 9 (factor 0.90); ATS group 4 is used as it is (0.89).
        Patient african = patient(40, 0, 175, Patient.GENDER_MALE, Patient.ETHNICITY_ARICAN_AMERICAN);
        // Ethnicity 4 is passed as a bare number.
        Patient chinese = patient(40, 0, 175, Patient.GENDER_MALE, 4);
        double fvc = predict(1, caucasian, 1, 0).getPredictedValue();
        assertEquals(fvc * 0.90, predict(1, african, 1, 0).getPredictedValue(), 1e-9);
        assertEquals(fvc * 0.89, predict(1, chinese, 1, 0).getPredictedValue(), 1e-9);
        // The limit subtracts the same 1.050168 as for the unscaled patient, so the factor scales
        // only the predicted value.
        assertEquals(fvc * 0.89 - 1.050168, predict(1, chinese, 1, 0).getLlnValue(), 1e-9);
        // PEF keeps factor 1.
        assertEquals(predict(1, caucasian, 3, 0).getPredictedValue(), predict(1, chinese, 3, 0).getPredictedValue(), 0);
        // The lung age undoes the factor on the measured FEV1: 2.67 / 0.89 = 3.0.
        assertEquals(predict(3, caucasian, 38, 3.0f).getPredictedValue(), predict(3, chinese, 38, 2.67f).getPredictedValue(), 0.001);
    }

    @Test
    public void lungAgeSolvesEachSetsOwnFev1EquationForAge() throws Exception {
        Patient man = patient(50, 0, 175, Patient.GENDER_MALE, Patient.ETHNICITY_CAUCASIAN);
        Patient woman = patient(52, 0, 166, Patient.GENDER_FEMALE, Patient.ETHNICITY_CAUCASIAN);
        for (int set : new int[] {1, 2, 3, 4, 5, 18, 19, 20, 21, 22}) {
            // GLI searches in 0.1 year steps with a polynomial for the spline table.
            double tolerance = set >= 18 ? 0.2 : 0.01;
            for (Patient patient : new Patient[] {man, woman}) {
                float fev1 = (float) predict(set, patient, 2, 0).getPredictedValue();
                // Measuring exactly the predicted FEV1 must give back the patient's own age as
                // lung age.
                SpiroParameter lungAge = predict(set, patient, 38, fev1);
                assertEquals("ELA", lungAge.getParameterName());
                assertEquals("set " + set, patient.getAge(), lungAge.getPredictedValue(), tolerance);
                // Half a litre less must age the lungs by more than five years.
                assertTrue("set " + set, predict(set, patient, 38, fev1 - 0.5f).getPredictedValue() > patient.getAge() + 5);
            }
        }
        // Barcellona has no lung age under 19.
        Patient boy = patient(10, 0, 140, Patient.GENDER_MALE, Patient.ETHNICITY_CAUCASIAN);
        assertEquals(0, predict(5, boy, 38, 2f).getPredictedValue(), 0);
    }
}
