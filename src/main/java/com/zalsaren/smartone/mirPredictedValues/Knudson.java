/*
 * Fills a SpiroParameter with a predicted value, and for most codes also an LLN value and a
 * z-score, worked out from the Patient's gender, age and height. getLocalValue reads the
 * parameter's code and passes both objects to the one method for that code. That method picks
 * gender 0 or 1, then an age band, and writes its results straight into the parameter without
 * returning anything. Within a band the raw value is stored, then replaced by the correction
 * result, and only after that used for the LLN offset and for a z-score, which is computed only
 * when the measured value is above zero. fEV1_FEV6, fEV3_FVC and iC combine other codes' formulas,
 * eLA inverts one, and every method ends by setting the parameter's name whether or not a band
 * matched.
 */
package com.zalsaren.smartone.mirPredictedValues;

import com.zalsaren.smartone.GlobalAPP;
import com.zalsaren.smartonesdk.Patient;
import com.zalsaren.smartonesdk.SpiroParameter;

/**
 * Predicted-value tables for the zalsaren parameters. Each method is linear in height and age
 * per gender and age band, apart from the noted power, square and ratio cases. Each result goes
 * through the ethnic correction object below.
 */
public class Knudson implements iPredicted
{
	/**
	 * One correction instance, created with the object and used by every method. The ordinary
	 * bands pass it the parameter and patient after the raw value is stored, while eLA passes the
	 * measured value to ethnicGroupCorrectionELA instead. No other field exists, so a Knudson
	 * object carries no state beyond whatever this instance holds.
	 */
	private ATSEthnicCorrection MIR_ATS_EthnicCorrection = new ATSEthnicCorrection(); 
	
	/**
	 * Entry point for the iPredicted contract. The code stored on the parameter chooses the
	 * method, which reads the patient and writes its results back into that same parameter object.
	 * The caller sees the outcome only through the parameter, so anything the chosen method reads
	 * must be on it before this call, such as the measured value used for z-scores and by eLA.
	 * Exceptions thrown by the chosen method are not caught here.
	 */
	@Override
	public void getLocalValue(Patient LocalPatient, SpiroParameter LocalParameter) throws Exception
	{
		// The code read here is the only selector. The hex labels below are compared with it as
		// plain int values, so 0x1A and 26 are the same code.
		int PredictedCode = LocalParameter.getCODE();
		
	    	// There is no default branch. A code that is not listed, such as 0x06 or 0x10, matches
	    	// no case, so no method runs and the parameter keeps its earlier predicted value, LLN,
	    	// z-score and name. Case order has no effect because labels are matched by value, and
	    	// each case ends in break, so exactly one method runs for a listed code.
	    	switch(PredictedCode)
		    {
		        // Codes 0x11 to 0x1B select the second group of methods. fIVC, eVC, iVC and vC use
		        // the fVC constants band for band, fIV1 uses those of fEV1, pIF those of pEF, and
		        // fIV1_FIVC and fEV1_VC those of fEV1_FVC. Constants changed in one copy therefore
		        // have to be changed in the others by hand.
		        case 0x11:  fIVC(LocalPatient,LocalParameter);break;
		        case 0x12:  fIV1(LocalPatient,LocalParameter);break;
		        case 0x13:  fIV1_FIVC(LocalPatient,LocalParameter);break;
		        case 0x14:  pIF(LocalPatient,LocalParameter);break;
		        case 0x15:  fEV1_VC(LocalPatient,LocalParameter);break;
		        case 0x16:  fEV3_FVC(LocalPatient,LocalParameter);break;
		        case 0x17:  eVC(LocalPatient,LocalParameter);break;
		        case 0x18:  iVC(LocalPatient,LocalParameter);break;
		        case 0x19:  iC(LocalPatient,LocalParameter);break;
		        case 0x1A:  vC(LocalPatient,LocalParameter);break;
		        case 0x1B:  eRV(LocalPatient,LocalParameter);break;
		        // Codes 0x23 to 0x26 select the third group. pEF60 and pIF60 scale the pEF
		        // formulas by 60, and eLA works backwards from the measured value instead of
		        // forward from age.
		        case 0x23:  mVV(LocalPatient,LocalParameter);break;
		        case 0x24:  pEF60(LocalPatient,LocalParameter);break;
		        case 0x25:  pIF60(LocalPatient,LocalParameter);break;
		        case 0x26:  eLA(LocalPatient,LocalParameter);break;
		        // Codes 0x01 to 0x05 and 0x0A to 0x0F select the first group, whose formulas the
		        // later groups copy, combine or invert.
		        case 0x01:  fVC(LocalPatient,LocalParameter);break;
		        case 0x02:  fEV1(LocalPatient,LocalParameter);break;
		        case 0x03:  pEF(LocalPatient,LocalParameter);break;
		        case 0x04:  fEF75(LocalPatient,LocalParameter);break;
		        case 0x05:  fEF2575(LocalPatient,LocalParameter);break;
		        case 0x0A:  fEV1_FVC(LocalPatient,LocalParameter);break;
		        case 0x0B:  fEV6(LocalPatient,LocalParameter);break;
		        case 0x0C:  fEV3(LocalPatient,LocalParameter);break;
		        case 0x0D:  fEV1_FEV6(LocalPatient,LocalParameter);break;
		        case 0x0E:  fEF25(LocalPatient,LocalParameter);break;
		        case 0x0F:  fEF50(LocalPatient,LocalParameter);break;
		        
		    }
	    	
	}
	
	/************************************ ZERO SERIES **********************************/
	//FVC-00
	public void fVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    // The gender code picks a set of four age bands. A gender other than 0 or 1 matches no
	    // case, so only the name at the end is written and the parameter's earlier predicted, LLN
	    // and z-score values stay in place. The bands are separate if statements rather than an
	    // else chain, and this works because their ranges never overlap, so at most one band body
	    // runs per call.
	    switch(pPatient.getGender())
	    {
	        // Gender 0 bands split at ages 12, 25 and 70 and end at 99 inclusive, so an age below
	        // 0 or above 99 falls into no band and nothing is computed. Gender 1 splits at 11, 20
	        // and 70, so the same age can land in different bands: age 11 is in the youngest band
	        // here but in the second band for gender 1.
	        case 0:
	            if(pPatient.getAge()>=  0 && pPatient.getAge()<12)
	            {
	            	// Height-only formula. With height 130 the raw value is -3.3756 + 0.0409 * 130
	            	// = -3.3756 + 5.317 = 1.9414, and it is stored on the parameter before the
	            	// correction runs.
	            	pParameter.setPredictedValue(  -3.3756+0.0409*pPatient.getHeigth() );
	                // The correction is handed the parameter and the patient rather than the raw
	                // number, which is why the raw value is stored first; its return value then
	                // replaces the predicted value. Every later step in the band reads
	                // getPredictedValue, so the LLN and z-score below are based on the corrected
	                // value, not the raw one. Moving this line after them would change both.
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                // The LLN is a fixed offset below the corrected prediction. The offset
	                // 0.580685 equals 1.645 times 0.3530, the z-score divisor two lines down, and
	                // the same relation holds in every band of this class that sets both values,
	                // so changing one constant needs the matching change to the other. With an
	                // uncorrected 1.9414 the LLN would be 1.360715.
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.58068500);
	                // A measured value of zero or less counts as absent: no z-score is written,
	                // and any z-score the parameter already held stays in place. Otherwise z =
	                // (measured - corrected predicted) / 0.3530, so a measured 1.6 against 1.9414
	                // gives about -0.967.
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.3530);
	            }
	            if(pPatient.getAge() >=  12 && pPatient.getAge()<25)
	            {
	            	pParameter.setPredictedValue(  -6.8865+0.0590* pPatient.getHeigth()+0.0739*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.774466);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.4708);
	            }
	            // Adult band. With height 170 and age 30, 0.0844 * 170 = 14.348 and 0.0298 * 30 =
	            // 0.894, so the raw value is -8.7818 + 14.348 - 0.894 = 4.6722 and an uncorrected
	            // LLN would be 3.622032. A measured 4.0 would give a z-score of (4.0 - 4.6722) /
	            // 0.6384, about -1.053.
	            if(pPatient.getAge() >=  25 && pPatient.getAge()<70)
	            {
	            	pParameter.setPredictedValue(  -8.7818+0.0844*pPatient.getHeigth()-0.0298*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -1.050168);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.6384);
	            }
	            // This band repeats the formula, LLN offset and divisor of the 25 to under 70
	            // band, so gender 0 values keep falling with age at the same rate up to 99. A
	            // change meant for all adults must be made in both blocks.
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue(  -8.7818+0.0844* pPatient.getHeigth()-0.02980*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -1.050168);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.6384);
	            }
	            break;
	        // Gender 1 bands start at 0, 11, 20 and 70, and unlike gender 0 each of the four has
	        // its own formula and constants.
	        case 1:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 11)
	            {
	            	pParameter.setPredictedValue(  -3.7486+0.0430*pPatient.getHeigth());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.613256);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.3728);
	            }
	            if(pPatient.getAge() >=  11 && pPatient.getAge()<20)
	            {
	            	// Teen band with a positive age term: height 160 and age 15 give -4.4470 +
	            	// 6.656 + 1.0485 = 3.2575 raw, with LLN offset 0.8180585 = 1.645 * 0.4973.
	            	pParameter.setPredictedValue(  -4.4470+0.0416* pPatient.getHeigth()+0.06990*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.8180585);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.4973);
	            }
	            if(pPatient.getAge()>= 20 && pPatient.getAge()<70)
	            {
	            	// Height 160 and age 40 give -3.1947 + 7.104 - 0.676 = 3.2333 raw. The 0.0169
	            	// age slope here is smaller than gender 0's 0.0298.
	            	pParameter.setPredictedValue(  -3.1947+0.0444*pPatient.getHeigth()-0.0169*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.7946995);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.4831);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	// The oldest gender 1 band uses a smaller height weight and a steeper age
	            	// slope than the band before it: height 160 and age 75 give -0.1889 + 5.008 -
	            	// 2.22 = 2.5991 raw.
	            	pParameter.setPredictedValue(  -0.1889+0.0313*pPatient.getHeigth()-0.0296*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.9450525000000001);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.5745);
	            }
	            break;
	    }
	    // The name is set after the switch, so it is written even when gender or age matched
	    // nothing and no value was computed. A set name therefore does not show that a prediction
	    // exists.
	    pParameter.setParameterName("FVC");
	}
	//FEV1-01
	public void fEV1(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    // Same band layout and step order as fVC. fIV1 repeats these constants exactly, fEV1_FEV6
	    // copies these expressions as its numerators, and eLA solves them for age. Because those
	    // are inline copies rather than calls, an edit here leaves them on the old constants until
	    // they are edited too.
	    switch(pPatient.getGender())
	    {
	        case 0:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 12)
	            {
	            	// Height-only band: height 130 gives -2.8142 + 4.524 = 1.7098 raw, and an
	            	// uncorrected LLN of 1.7098 - 0.449743 = 1.260057.
	            	pParameter.setPredictedValue(  -2.8142+0.0348*pPatient.getHeigth());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.44974299999999995);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.2734);
	            }
	            if(pPatient.getAge() >=  12 && pPatient.getAge()<25)
	            {
	            	// With height 170 and age 20, 0.0519 * 170 = 8.823 and 0.0636 * 20 = 1.272, so
	            	// the raw value is 3.9769. fEV1_FEV6 and eLA use this same expression for the
	            	// gender 0 band from 12 to under 25.
	            	pParameter.setPredictedValue(  -6.1181+0.0519*pPatient.getHeigth()+0.0636* pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.7333410);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.4458);
	            }
	            if(pPatient.getAge() >=  25 && pPatient.getAge()<70)
	            {
	            	// Adult formula: height 170 and age 30 give -6.5147 + 11.305 - 0.876 = 3.9143.
	            	// The 70 to 99 block repeats it, and eLA's gender 0 adult branches are this
	            	// equation solved for age, so a corrected measurement of 3.9143 at height 170
	            	// maps back to age 30 there.
	            	pParameter.setPredictedValue(  -6.5147+0.0665*pPatient.getHeigth()-0.0292*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.8621445);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.5241);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue(  -6.5147+0.0665* pPatient.getHeigth()-0.0292*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.8621445);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.5241);
	            }
	            break;
	        case 1:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 11)
	            {
	            	pParameter.setPredictedValue(  -2.7578+0.0336* pPatient.getHeigth());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.4436565);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.2697);
	            }
	            if(pPatient.getAge()>=11 && pPatient.getAge()<20)
	            {
	            	pParameter.setPredictedValue(  -3.7622+0.0351*pPatient.getHeigth()+0.0694*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.6946835);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.4223);
	            }
	            if(pPatient.getAge() >=  20 && pPatient.getAge()<70)
	            {
	            	pParameter.setPredictedValue(  -1.8210+0.0332*pPatient.getHeigth()-0.0190* pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.6420435);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.3903);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	// The oldest gender 1 band has a positive intercept and a small height term:
	            	// height 160 and age 75 give 2.6540 + 2.288 - 2.9775 = 1.9645 raw, and an
	            	// uncorrected LLN of 1.346309. eLA's gender 1 70 to 99 branch inverts this
	            	// formula.
	            	pParameter.setPredictedValue(   2.6540+0.0143*pPatient.getHeigth()-0.0397* pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.618191);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.3758);
	            }
	            break;
	    }
	    pParameter.setParameterName("FEV1");
	}
	//PEF-02
	public void pEF(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    // For each gender the two younger bands share one formula and the two older bands share
	    // another, so only two distinct equations per gender are in use. pIF copies all of them,
	    // and pEF60 and pIF60 multiply them by 60.
	    switch(pPatient.getGender())
	    {
	        case 0:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 12)
	            {
	            	// Below 25 the formula uses both height and age: height 140 and age 10 give
	            	// -8.06 + 10.92 + 1.66 = 4.52 raw, and an uncorrected LLN of 4.52 - 2.719185 =
	            	// 1.800815.
	            	pParameter.setPredictedValue(  -8.0600+0.0780*pPatient.getHeigth()+0.1660*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -2.7191850);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/1.653);
	            }
	            // Same formula, offset and divisor as the band above, so the value does not jump
	            // at age 12 for gender 0; splitting this range into two blocks changes no result.
	            if(pPatient.getAge() >=  12 && pPatient.getAge()<25)
	            {
	            	pParameter.setPredictedValue(  -8.0600+0.0780* pPatient.getHeigth()+0.1660* pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -2.719185);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/1.653);
	            }
	            if(pPatient.getAge() >=  25 && pPatient.getAge()<70)
	            {
	            	// Adult formula with a falling age term: height 170 and age 30 give -5.993 +
	            	// 15.98 - 1.05 = 8.937 raw. The divisor 2.0780 is larger than the 1.653 used
	            	// below 25, so the same shortfall against the prediction gives a smaller
	            	// z-score here.
	            	pParameter.setPredictedValue(  -5.9930+0.0940*pPatient.getHeigth()-0.0350* pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -3.418310);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/2.0780);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue(  -5.9930+0.0940*pPatient.getHeigth()-0.0350*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -3.418310);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/2.0780);
	            }
	            break;
	        case 1:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 11)
	            {
	            	pParameter.setPredictedValue(  -3.9160+0.0490* pPatient.getHeigth()+0.1570*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -2.2026550);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/1.339);
	            }
	            if(pPatient.getAge()>= 11 && pPatient.getAge()<20)
	            {
	            	pParameter.setPredictedValue(  -3.9160+0.0490* pPatient.getHeigth()+0.1570*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -2.2026550);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/1.339);
	            }
	            if(pPatient.getAge() >=  20 && pPatient.getAge()<70)
	            {
	            	// Gender 1 adults: height 160 and age 40 give -0.735 + 7.84 - 1.0 = 6.105 raw,
	            	// and an uncorrected LLN of 6.105 - 2.640225 = 3.464775. The 70 to 99 block
	            	// repeats this formula.
	            	pParameter.setPredictedValue(  -0.7350+0.0490* pPatient.getHeigth()-0.0250*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -2.640225);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/1.605);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue(  -0.7350+0.0490* pPatient.getHeigth()-0.0250*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -2.640225);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/1.605);
	            }
	            break;
	    }
	    pParameter.setParameterName("PEF");
	}
	//FEF75-03
	public void fEF75(Patient pPatient, SpiroParameter pParameter) throws Exception {
		// Two gender 1 bands leave the plain height-and-age form used elsewhere: the band from 11
		// to under 20 adds an age-squared term, and the 70 to 99 band drops height altogether.
		switch (pPatient.getGender()) {
		case 0:
			if (pPatient.getAge() >= 0 && pPatient.getAge() < 12) {
				// Height-only: height 130 gives -1.0149 + 2.223 = 1.2081 raw. The offset 0.8285865
				// is large next to such values, so before any correction the LLN turns negative
				// for heights below about 108.
				pParameter.setPredictedValue(-1.0149 + 0.0171 * pPatient.getHeigth());
				pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
				pParameter.setLlnValue(pParameter.getPredictedValue() - 0.8285865000000001);
				if (pParameter.getMeasuredValue() > 0)
					pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.5037);
			}
			if (pPatient.getAge() >= 12 && pPatient.getAge() < 25) {
				// The gender 0 teen band has a small negative age term: height 170 and age 20 give
				// -4.2421 + 6.749 - 0.114 = 2.3929 raw.
				pParameter.setPredictedValue(
						-4.2421 + 0.0397 * pPatient.getHeigth()-0.0057 * pPatient.getAge());
				pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
				pParameter.setLlnValue(pParameter.getPredictedValue() - 1.242139500);
				if (pParameter.getMeasuredValue() > 0)
					pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.7551);
			}
			if (pPatient.getAge() >= 25 && pPatient.getAge() < 70) {
				pParameter.setPredictedValue(
						-2.4827+0.0310* pPatient.getHeigth()-0.02300 * pPatient.getAge());
				pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
				pParameter.setLlnValue(pParameter.getPredictedValue() - 1.137846500);
				if (pParameter.getMeasuredValue() > 0)
					pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.6917);
			}
			if (pPatient.getAge() >= 70 && pPatient.getAge() <= 99) {
				pParameter.setPredictedValue(
						-2.4827+0.0310* pPatient.getHeigth()-0.0230 * pPatient.getAge());
				pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
				pParameter.setLlnValue(pParameter.getPredictedValue() - 1.137846500);
				if (pParameter.getMeasuredValue() > 0)
					pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.6917);
			}
			break;
		case 1:
			if (pPatient.getAge() >= 0 && pPatient.getAge() < 11) {
				pParameter.setPredictedValue(
						-0.1657+0.0109 * pPatient.getHeigth());
				pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
				pParameter.setLlnValue(pParameter.getPredictedValue() - 0.822335500);
				if (pParameter.getMeasuredValue() > 0)
					pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.4999);
			}
			if (pPatient.getAge() >= 11 && pPatient.getAge() < 20) {
				// Math.pow(age, 2) squares the age as a double. The two age terms 0.2923 * age -
				// 0.0075 * age² peak near age 19.5, just inside the band's upper end. Height 160
				// and age 15 give -4.4009 + 3.888 + 4.3845 - 1.6875 = 2.1841 raw.
				pParameter.setPredictedValue(-4.4009+0.0243* pPatient.getHeigth()+0.2923
						* pPatient.getAge()-0.0075 * Math.pow(pPatient.getAge(), 2));
				pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
				pParameter.setLlnValue(pParameter.getPredictedValue() - 1.184729);
				if (pParameter.getMeasuredValue() > 0)
					pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.7202);
			}
			if (pPatient.getAge() >= 20 && pPatient.getAge() < 70) {
				pParameter.setPredictedValue(
						-0.1822+0.0174 * pPatient.getHeigth()-0.0254
								* pPatient.getAge());
				pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
				pParameter.setLlnValue(pParameter.getPredictedValue() - 1.087674);
				if (pParameter.getMeasuredValue() > 0)
					pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.6612);
			}
			if (pPatient.getAge() >= 70 && pPatient.getAge() <= 99) {
				// Height plays no part here: age 75 gives 1.8890 - 1.29 = 0.599 raw at any height,
				// and the small offset 0.3962805 leaves an uncorrected LLN of 0.2027195 at that
				// age.
				pParameter.setPredictedValue(
						1.8890-0.0172 * pPatient.getAge());
				pParameter.setPredictedValue(MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter, pPatient));
				pParameter.setLlnValue(pParameter.getPredictedValue() - 0.39628050000000004);
				if (pParameter.getMeasuredValue() > 0)
					pParameter.setzScoreValue((pParameter.getMeasuredValue() - pParameter.getPredictedValue()) / 0.2409);
			}
			break;
		}
		pParameter.setParameterName("FEF75");
	}
	//FEF2575-04
	public void fEF2575(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    // Gender 0 keeps one adult formula from 25 to 99, while gender 1 switches from 70 to a
	    // formula that depends on age only.
	    switch(pPatient.getGender())
	    {
	        case 0:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 12)
	            {
	            	// Height 130 gives -2.3197 + 4.394 = 2.0743 raw; this band ignores age.
	            	pParameter.setPredictedValue(  -2.3197+0.0338*pPatient.getHeigth());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -1.030263500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.6263);
	            }
	            if(pPatient.getAge() >=  12 && pPatient.getAge()<25)
	            {
	            	pParameter.setPredictedValue(  -6.1990+0.0539*pPatient.getHeigth()+0.0749*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -1.622134500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.9861);
	            }
	            if(pPatient.getAge() >=  25 && pPatient.getAge()<70)
	            {
	            	// Height 170 and age 30 give -4.5175 + 9.843 - 1.089 = 4.2365 raw, and the 70
	            	// to 99 block repeats this formula with the same offset and divisor.
	            	pParameter.setPredictedValue(  -4.5175+0.0579* pPatient.getHeigth()-0.0363*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -1.7807125000000001);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/1.0825);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue(  -4.5175+0.0579* pPatient.getHeigth()-0.0363*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -1.7807125000000001);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/1.0825);
	            }
	            break;
	        case 1:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 11)
	            {
	            	pParameter.setPredictedValue(  -0.8119+0.0220* pPatient.getHeigth());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -1.0804360000000002);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.6568);
	            }
	            if(pPatient.getAge() >=  11 && pPatient.getAge()<20)
	            {
	            	// The gender 1 teen band has a steep age term: height 160 and age 15 give
	            	// -2.8007 + 4.464 + 1.9125 = 3.5758 raw.
	            	pParameter.setPredictedValue(  -2.8007+0.0279* pPatient.getHeigth()+0.1275*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -1.423418500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.8653);
	            }
	            if(pPatient.getAge() >=  20 && pPatient.getAge()<70)
	            {
	            	pParameter.setPredictedValue(  -0.4057+0.0300* pPatient.getHeigth()-0.0309*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -1.404665500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.8539);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	// Age alone sets the value from 70: age 80 gives 6.3710 - 4.92 = 1.451 raw and
	            	// an uncorrected LLN of 0.264955. Before correction the LLN is negative above
	            	// about age 84.
	            	pParameter.setPredictedValue(   6.3710-0.0615*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -1.186045);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.7210);
	            }
	            break;
	    }
	    pParameter.setParameterName("FEF2575");
	}
	/************************************ ONE SERIES **********************************/
	//FEV1/FVC-10
	public void fEV1_FVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    // The ratio is predicted directly by a single linear formula with intercepts near 100,
	    // rather than by dividing two other predictions as fEV1_FEV6 and fEV3_FVC do. fIV1_FIVC
	    // and fEV1_VC carry the same constants.
	    switch(pPatient.getGender())
	    {
	        case 0:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 12)
	            {
	            	// For gender 0 under 25 both height and age lower the value: height 140 and
	            	// age 10 give 102.96 - 12.068 - 1.08 = 89.812 raw, with LLN offset 10.641176 =
	            	// 1.645 * 6.4688. The band from 12 to under 25 repeats this formula.
	            	pParameter.setPredictedValue( 102.9600-0.0862*pPatient.getHeigth()-0.1080*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -10.641176);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/6.46880);
	            }
	            if(pPatient.getAge()>= 12 && pPatient.getAge()<25)
	            {
	            	pParameter.setPredictedValue( 102.9600-0.0862*pPatient.getHeigth()-0.1080*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -10.641176);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/6.46880);
	            }
	            if(pPatient.getAge() >=  25   && pPatient.getAge()<70)
	            {
	            	// Height 170 and age 30 give 108.806 - 20.417 - 3.759 = 84.63 raw, and an
	            	// uncorrected LLN of 84.63 - 10.1711995 = 74.4588005.
	            	pParameter.setPredictedValue( 108.8060-0.1201*pPatient.getHeigth()-0.1253*      pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -10.1711995);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/6.183100000);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue( 108.8060-0.1201*pPatient.getHeigth()-0.1253*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -10.1711995);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/6.183100000);
	            }
	            break;
	        case 1:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 11)
	            {
	            	// Below 20, gender 1 has a positive age coefficient of 0.98022: height 160 and
	            	// age 15 give 126.444 - 51.648 + 14.7033 = 89.4993 raw. The band from 11 to
	            	// under 20 repeats this formula.
	            	pParameter.setPredictedValue( 126.4440-0.3228*pPatient.getHeigth()+0.980220*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -11.368924);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/6.911200000);
	            }
	            if(pPatient.getAge() >=  11 && pPatient.getAge()<20)
	            {
	            	pParameter.setPredictedValue( 126.4440-0.3228*pPatient.getHeigth()+0.980220*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -11.368924);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/6.911200000);
	            }
	            if(pPatient.getAge() >=  20 && pPatient.getAge()<70)
	            {
	            	// Height 160 and age 40 give 130.953 - 38.3792 - 7.964 = 84.6098 raw.
	            	pParameter.setPredictedValue( 130.9530-0.239870*pPatient.getHeigth()-0.1991*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -11.594618);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/7.048400000);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	// The 70 to 99 band has its own formula but keeps the offset 11.594618 and
	            	// divisor 7.0484 of the band before it: height 160 and age 75 give 114.715 -
	            	// 27.056 - 9.78675 = 77.87225 raw.
	            	pParameter.setPredictedValue( 114.7150-0.1691*pPatient.getHeigth()-0.130490*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -11.594618);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/7.048400000);
	            }
	            break;
	    }
	    	pParameter.setParameterName("FEV1/FVC");
	}
	//FEV6-11
	public void fEV6(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    // The formulas, LLN offsets and z-score divisors match fVC band for band, so for the same
	    // patient the raw FEV6 and FVC predictions are equal. fEV1_FEV6 repeats these expressions
	    // inline as its denominators.
	    switch(pPatient.getGender())
	    {
	        case 0:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 12)
	            {
	            	pParameter.setPredictedValue(  -3.3756+0.0409*pPatient.getHeigth());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.580685);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.3530);
	            }
	            if(pPatient.getAge() >=  12 && pPatient.getAge()<25)
	            {
	            	pParameter.setPredictedValue(  -6.8865+0.0590* pPatient.getHeigth()+0.0739*      pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.774466);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.4708);
	            }
	            // Height 170 and age 30 give the same 4.6722 raw value as the fVC adult band; the
	            // 70 to 99 block repeats the formula.
	            if(pPatient.getAge() >=  25 && pPatient.getAge()<70)
	            {
	            	pParameter.setPredictedValue(  -8.7818+0.0844*pPatient.getHeigth()-0.0298*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -1.050168);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.6384);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue(  -8.7818+0.0844* pPatient.getHeigth()-0.0298*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -1.050168);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.6384);
	            }
	            break;
	        case 1:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 11)
	            {
	            	pParameter.setPredictedValue(  -3.7486+  0.0430*pPatient.getHeigth());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.613256);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.3728);
	            }
	            if(pPatient.getAge() >=  11 && pPatient.getAge()<20)
	            {
	            	pParameter.setPredictedValue(  -4.4470+0.0416* pPatient.getHeigth()+0.0699*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.8180585);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.4973);
	            }
	            if(pPatient.getAge() >=  20 && pPatient.getAge()<70)
	            {
	            	pParameter.setPredictedValue(  -3.1947+0.0444* pPatient.getHeigth()-0.0169*      pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.7946995);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.4831);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue(  -0.1889+0.0313* pPatient.getHeigth()-0.0296*      pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.9450525000000001);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.5745);
	            }
	            break;
	    }
	    pParameter.setParameterName("FEV6");
	}
	//FEV3-12
	public void fEV3(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    // The gender 0 formulas list the age term first. The youngest gender 1 band has no formula
	    // of its own: it takes 95 percent of the fVC gender 1 formula for that band.
	    switch(pPatient.getGender())
	    {
	        case 0:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 12)
	            {
	            	// Height 130 and age 10 give 0.66 + 6.7561 - 5.531 = 1.8851 raw. The band from
	            	// 12 to under 25 repeats this formula, offset and divisor, and fEV3_FVC uses
	            	// the same expression as its numerator.
	            	pParameter.setPredictedValue(  0.0660* pPatient.getAge()+0.05197*pPatient.getHeigth()-5.5310);
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.9689049999999999);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.5890);
	            }
	            if(pPatient.getAge() >=  12 && pPatient.getAge()<25)
	            {
	            	pParameter.setPredictedValue(  0.0660*pPatient.getAge()+   0.05197*pPatient.getHeigth()-5.5310);
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.9689049999999999);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.5890);
	            }
	            if(pPatient.getAge() >=  25 && pPatient.getAge()<70)
	            {
	            	// Adult gender 0: height 170 and age 30 give -0.93 + 10.7083 - 5.245 = 4.5333
	            	// raw, the same numerator fEV3_FVC uses for this band.
	            	pParameter.setPredictedValue(  -0.0310*pPatient.getAge()+   0.06299*pPatient.getHeigth()-5.2450);
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.9458749999999999);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.5750);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue(  -0.0310*pPatient.getAge()+0.06299*pPatient.getHeigth()-5.2450);
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.9458749999999999);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.5750);
	            }
	            break;
	        case 1:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 11)
	            {
	            	// The fVC gender 1 under-11 expression is scaled by 95/100. The bracketed sum
	            	// is a double, so the multiply and the divide stay in floating point and no
	            	// integer division by 100 occurs: height 130 gives 1.8414 * 0.95 = 1.74933
	            	// raw.
	            	pParameter.setPredictedValue(  (  -3.748600+  0.0430*pPatient.getHeigth())*95/100);
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.838950000);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.5100);
	            }
	            if(pPatient.getAge() >=  11 && pPatient.getAge()<20)
	            {
	            	// This band shares the offset 0.83895 and the divisor 0.5100 of the band
	            	// above, though its formula differs: height 160 and age 15 give 1.29 + 5.28 -
	            	// 3.417 = 3.153 raw.
	            	pParameter.setPredictedValue(  0.0860*pPatient.getAge()+0.033* pPatient.getHeigth()-3.4170);
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.838950000);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.5100);
	            }
	            if(pPatient.getAge() >=  20 && pPatient.getAge()<70)
	            {
	            	// Height 160 and age 40 give -0.92 + 5.6 - 1.633 = 3.047 raw. The 70 to 99
	            	// block lists the same terms in another order, so it yields the same value.
	            	pParameter.setPredictedValue(  -0.0230 * pPatient.getAge()+   0.03500*pPatient.getHeigth()-1.6330);
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.815920);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.4960);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue(  -1.6330+0.0350* pPatient.getHeigth()-0.0230*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.815920);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.4960);
	            }
	            break;
	    }
	    pParameter.setParameterName("FEV3");
	}
	//FEV1/FEV6-13
	public void fEV1_FEV6(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    // The operands are inline copies of the fEV1 and fEV6 expressions, not calls to those
	    // methods, so editing either of them leaves this ratio unchanged, and each band's pair
	    // must be kept matched by hand. The correction receives the raw ratio, not two corrected
	    // predictions.
	    switch(pPatient.getGender())
	    {
	        case 0:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 12)
	            {
	            	// Predicted FEV1/FEV6 is the fEV1 formula over the fEV6 formula of the same
	            	// band, each passed through GlobalAPP.round with 2, then times 100. With
	            	// height 170 and age 30 in the 25 to under 70 band, the unrounded operands are
	            	// 3.9143 and 4.6722, about 83.8. No LLN or z-score is set in this method.
	            	pParameter.setPredictedValue(  (  GlobalAPP.round(  -2.8142+   0.0348*pPatient.getHeigth(),2)*           100/GlobalAPP.round(  -3.3756+   0.0409*pPatient.getHeigth(),2)));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  12 && pPatient.getAge()<25)
	            {
	            	// Gender 0 band from 12 to under 25: with height 170 and age 20 the unrounded
	            	// operands are 3.9769 and 4.6215, about 86 after scaling by 100.
	            	pParameter.setPredictedValue(  (  GlobalAPP.round(  -6.1181+  0.0519*pPatient.getHeigth()+   0.0636*pPatient.getAge(),2)*           100/GlobalAPP.round(  -6.8865+0.0590* pPatient.getHeigth()+   0.0739*pPatient.getAge(),2)));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  25 && pPatient.getAge()<70)
	            {
	            	// The adult block and the 70 to 99 block use the same pair of expressions, so
	            	// gender 0 ratios stay on one formula past age 70.
	            	pParameter.setPredictedValue(  (  GlobalAPP.round(  -6.5147+   0.0665*pPatient.getHeigth()-0.0292* pPatient.getAge(),2)*           100/GlobalAPP.round(  -8.7818+   0.0844*pPatient.getHeigth()-0.0298*      pPatient.getAge(),2)));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue(  (  GlobalAPP.round(  -6.5147+   0.0665*pPatient.getHeigth()-0.0292* pPatient.getAge(),2)*           100/GlobalAPP.round(  -8.7818+   0.0844*pPatient.getHeigth()-0.0298*      pPatient.getAge(),2)));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            break;
	        case 1:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 11)
	            {
	            	// Gender 1 under 11 divides two height-only expressions: height 130 gives
	            	// unrounded operands 1.6102 and 1.8414, about 87.4 after scaling.
	            	pParameter.setPredictedValue((  GlobalAPP.round(  -2.7578+0.0336* pPatient.getHeigth(),2)*           100/GlobalAPP.round(  -3.7486+0.0430*pPatient.getHeigth(),2)));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  11 && pPatient.getAge()<20)
	            {
	            	// Height 160 and age 15 give unrounded operands 2.8948 and 3.2575, about 88.9
	            	// after scaling.
	            	pParameter.setPredictedValue(  (  GlobalAPP.round(  -3.7622+   0.0351*pPatient.getHeigth()+   0.0694*      pPatient.getAge(),2)*           100/GlobalAPP.round(  -4.4470+0.0416* pPatient.getHeigth()+0.06990*pPatient.getAge(),2)));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  20 && pPatient.getAge()<70)
	            {
	            	pParameter.setPredictedValue(  (  GlobalAPP.round(  -1.8210+   0.0332* pPatient.getHeigth()-0.0190*pPatient.getAge(),2)*           100/GlobalAPP.round(  -3.1947+   0.0444* pPatient.getHeigth()-0.0169*      pPatient.getAge(),2)));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	// The oldest gender 1 pair uses fEV1's positive-intercept formula over fEV6's
	            	// 70 to 99 formula: height 160 and age 75 give 1.9645 and 2.5991 unrounded,
	            	// about 75.6 after scaling.
	            	pParameter.setPredictedValue(  (  GlobalAPP.round(  2.6540+   0.0143* pPatient.getHeigth()-0.0397*pPatient.getAge(),2)*           100/GlobalAPP.round(  -0.1889+  0.0313* pPatient.getHeigth()- 0.0296*      pPatient.getAge(),2 )));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            break;
	    }
	    pParameter.setParameterName("FEV1/FEV6");
	}
	//FEF25-14
	public void fEF25(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    // The gender 0 under-12 band sets only the predicted value. Every other band also sets an
	    // LLN and, when a measurement above zero is present, a z-score.
	    switch(pPatient.getGender())
	    {
	        case 0:
	            if(pPatient.getAge()>=  0 && pPatient.getAge() < 12)
	            {
	            	// Height 130 gives -6.822 + 10.1543 = 3.3323 raw. Because this band writes no
	            	// LLN or z-score, any such values left on the parameter by an earlier
	            	// computation remain next to this new prediction.
	            	pParameter.setPredictedValue(  -6.822000+0.078110*pPatient.getHeigth());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  12 && pPatient.getAge()<25)
	            {
	            	pParameter.setPredictedValue(  -7.05400+   0.07000*pPatient.getHeigth()+   0.14700*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -2.5168500000000003);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/1.5300);
	            }
	            if(pPatient.getAge() >=  25 && pPatient.getAge()<70)
	            {
	            	// Height 170 and age 30 give -5.618 + 14.96 - 1.05 = 8.292 raw, and an
	            	// uncorrected LLN of 4.98226. The 70 to 99 block repeats this formula.
	            	pParameter.setPredictedValue(  -5.61800+   0.08800*pPatient.getHeigth()-0.03500*      pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -3.309740);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/2.0120);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue(  -5.61800+   0.08800*pPatient.getHeigth()-0.03500*      pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -3.309740);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/2.0120);
	            }
	            break;
	        case 1:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 11)
	            {
	            	// Height 130 and age 9 give -3.365 + 5.72 + 1.296 = 3.651 raw. The band from
	            	// 11 to under 20 repeats this formula, so gender 1 has no step at age 11.
	            	pParameter.setPredictedValue (  -3.365000+  0.04400* pPatient.getHeigth()+   0.14400*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -2.122050);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/1.2900);
	            }
	            if(pPatient.getAge() >=  11 && pPatient.getAge()<20)
	            {
	            	pParameter.setPredictedValue(  -3.365000+   0.04400*pPatient.getHeigth()+   0.14400*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -2.122050);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/1.2900);
	            }
	            if(pPatient.getAge() >=  20 && pPatient.getAge()<70)
	            {
	            	// Gender 1 adults reuse the offset 2.51685 and the divisor 1.5300 of the
	            	// gender 0 band from 12 to under 25. Height 160 and age 40 give -0.132 + 6.88
	            	// - 1.0 = 5.748 raw.
	            	pParameter.setPredictedValue(  -0.13200+   0.04300*pPatient.getHeigth()-0.02500*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -2.5168500000000003);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/1.5300);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue(  -0.13200+   0.04300*pPatient.getHeigth()-0.02500*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -2.5168500000000003);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/1.5300);
	            }
	            break;
	    }
	    pParameter.setParameterName("FEF25");
	}
	//FEF50-15
	public void fEF50(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    // Gender 0 keeps one adult formula from 25 to 99. Gender 1 uses four distinct formulas,
	    // and the youngest of them ignores height.
	    switch(pPatient.getGender())
	    {
	        case 0:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 12)
	            {
	            	// Height 130 gives -2.5454 + 4.914 = 2.3686 raw, with LLN offset 1.075501 =
	            	// 1.645 * 0.6538.
	            	pParameter.setPredictedValue(  -2.5454+0.0378*pPatient.getHeigth());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -1.075501);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.6538);
	            }
	            if(pPatient.getAge()>=  12 && pPatient.getAge()<25)
	            {
	            	pParameter.setPredictedValue(  -6.3851+0.0543* pPatient.getHeigth()+   0.1150*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -1.841742);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/1.1196);
	            }
	            if(pPatient.getAge() >=  25 && pPatient.getAge()<70)
	            {
	            	// Height 170 and age 30 give -5.5409 + 11.628 - 1.098 = 4.9891 raw.
	            	pParameter.setPredictedValue(  -5.5409+0.0684* pPatient.getHeigth()-0.0366*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -2.124517500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/1.2915);
	            }
	            if(pPatient.getAge()>=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue(  -5.5409+0.0684* pPatient.getHeigth()-0.0366*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -2.124517500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/1.2915);
	            }
	            break;
	        case 1:
	            if(pPatient.getAge()>= 0 && pPatient.getAge() < 11)
	            {
	            	// Below 11, gender 1 depends on age alone: age 8 gives 0.7362 + 1.4768 = 2.213
	            	// raw at any height.
	            	pParameter.setPredictedValue (  0.7362+0.1846*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -1.1003405000000002);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.6689);
	            }
	            if(pPatient.getAge() >=  11 && pPatient.getAge()<20)
	            {
	            	pParameter.setPredictedValue(  -2.3040+   0.0288*pPatient.getHeigth()+   0.1111*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -1.576732500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.9585);
	            }
	            if(pPatient.getAge() >=  20 && pPatient.getAge()<70)
	            {
	            	pParameter.setPredictedValue(  -0.4371+   0.0321*pPatient.getHeigth()-0.0240*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -1.608481);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.9778);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	// The oldest gender 1 band has a large intercept and a steep age slope: height
	            	// 160 and age 75 give 6.24 + 1.888 - 5.6625 = 2.4655 raw.
	            	pParameter.setPredictedValue(  6.2400+  0.0118* pPatient.getHeigth()-0.0755*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -1.245100500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.7569);
	            }
	            break;
	    }
	    pParameter.setParameterName("FEF50");
	}

	/************************************ TWO SERIES **********************************/
	//FIVC-17
	public void fIVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    // Every band uses exactly the fVC constants, including LLN offsets and z-score divisors,
	    // so the raw value equals fVC's for the same patient and the worked figures given there
	    // apply before correction.
	    switch(pPatient.getGender())
	    {
	        case 0:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 12)
	            {
	            	pParameter.setPredictedValue (  -3.3756+0.0409*pPatient.getHeigth());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.58068500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.3530);
	            }
	            if(pPatient.getAge() >=  12 && pPatient.getAge()<25)
	            {
	            	// Height 170 and age 20 give 4.6215 raw, the same value fEV1_FEV6 and fEV3_FVC
	            	// use as the denominator for this gender 0 band.
	            	pParameter.setPredictedValue (  -6.8865+0.0590*pPatient.getHeigth()+   0.0739*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.774466);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.4708);
	            }
	            if(pPatient.getAge() >=  25 && pPatient.getAge()<70)
	            {
	            	pParameter.setPredictedValue (  -8.7818+0.0844*pPatient.getHeigth()-0.0298*      pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -1.050168);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.6384);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue (  -8.7818+0.0844* pPatient.getHeigth()-0.0298*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -1.050168);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.6384);
	            }
	            break;
	        case 1:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 11)
	            {
	            	pParameter.setPredictedValue (  -3.7486+0.0430*pPatient.getHeigth());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.613256);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.3728);
	            }
	            if(pPatient.getAge() >=  11 && pPatient.getAge()<20)
	            {
	            	pParameter.setPredictedValue (  -4.4470+0.0416* pPatient.getHeigth()+   0.0699*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.818058500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.4973);
	            }
	            if(pPatient.getAge() >=  20 && pPatient.getAge()<70)
	            {
	            	pParameter.setPredictedValue (  -3.1947+0.0444*pPatient.getHeigth()-0.0169*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.794699500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.4831);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue (  -0.1889+0.0313*pPatient.getHeigth()-0.0296* pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.9450525000000001);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.5745);
	            }
	            break;
	    }
	    pParameter.setParameterName("FIVC");
	}
	//FIV1-18
	public void fIV1(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    // Every band uses exactly the fEV1 constants, so for the same patient the raw value equals
	    // fEV1's and the worked figures given there apply before correction.
	    switch(pPatient.getGender())
	    {
	        case 0:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 12)
	            {
	            	pParameter.setPredictedValue (  -2.8142+0.0348*pPatient.getHeigth());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.44974299999999995);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.2734);
	            }
	            if(pPatient.getAge() >=  12 && pPatient.getAge()<25)
	            {
	            	pParameter.setPredictedValue (  -6.1181+0.0519*pPatient.getHeigth()+   0.0636*      pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.733341);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.4458);
	            }
	            if(pPatient.getAge() >=  25 && pPatient.getAge()<70)
	            {
	            	pParameter.setPredictedValue (  -6.5147+0.0665*pPatient.getHeigth()-0.0292*      pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.862144500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.5241);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue (  -6.5147+0.0665*pPatient.getHeigth()-0.0292*      pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.862144500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.5241);
	            }
	            break;
	        case 1:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 11)
	            {
	            	// Height 130 gives -2.7578 + 4.368 = 1.6102 raw, the figure fEV1_FEV6 uses as
	            	// the gender 1 numerator in its youngest band.
	            	pParameter.setPredictedValue (  -2.7578+0.0336*pPatient.getHeigth());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.443656500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.2697);
	            }
	            if(pPatient.getAge() >=  11 && pPatient.getAge()<20)
	            {
	            	pParameter.setPredictedValue (  -3.7622+0.0351*pPatient.getHeigth()+   0.0694*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.694683500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.4223);
	            }
	            if(pPatient.getAge() >=  20 && pPatient.getAge()<70)
	            {
	            	pParameter.setPredictedValue (  -1.8210+0.0332* pPatient.getHeigth()-0.0190*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.642043500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.3903);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue (   2.6540+0.0143* pPatient.getHeigth()-0.0397*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -0.618191);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.3758);
	            }
	            break;
	    }
	    pParameter.setParameterName("FIV1");
	}
	//FIV1/FIVC-19
		public void fIV1_FIVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
		    // Constants match fEV1_FVC band for band, so this ratio is also predicted by one
		    // linear formula per band, not by dividing fIV1 by fIVC.
		    switch(pPatient.getGender())
		    {
		        case 0:
		            if(pPatient.getAge() >=  0 && pPatient.getAge() < 12)
		            {
		            	pParameter.setPredictedValue( 102.9600-0.0862*pPatient.getHeigth()-0.1080* pPatient.getAge());
		                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
		                pParameter.setLlnValue (pParameter.getPredictedValue() -  10.64117600);
		                if(pParameter.getMeasuredValue() >  0)
		                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/ 6.46880);
		            }

		            if(pPatient.getAge() >=  12 && pPatient.getAge()<25)
		            {
		            	pParameter.setPredictedValue( 102.9600-0.0862*pPatient.getHeigth()-0.1080* pPatient.getAge());
		                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
		                pParameter.setLlnValue (pParameter.getPredictedValue() -  10.64117600);
		                if(pParameter.getMeasuredValue() >  0)
		                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/ 6.46880);
		            }
		            if(pPatient.getAge() >=  25 && pPatient.getAge()<70)
		            {
		            	pParameter.setPredictedValue( 108.8060-0.1201* pPatient.getHeigth()-0.1253*pPatient.getAge());
		                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
		                pParameter.setLlnValue (pParameter.getPredictedValue() -10.1711995);
		                if(pParameter.getMeasuredValue() >  0)
		                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/ 6.183100000);
		            }
		            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
		            {
		            	pParameter.setPredictedValue( 108.8060-0.1201*pPatient.getHeigth()-0.1253*pPatient.getAge());
		                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
		                pParameter.setLlnValue (pParameter.getPredictedValue() -10.1711995);
		                if(pParameter.getMeasuredValue() >  0)
		                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/ 6.183100000);
		            }
		            break;
		        case 1:
		            if(pPatient.getAge() >=  0 && pPatient.getAge() < 11)
		            {
		            	pParameter.setPredictedValue( 126.4440-0.3228*pPatient.getHeigth()+0.980220*pPatient.getAge());
		                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
		                pParameter.setLlnValue (pParameter.getPredictedValue() -  11.36892400);
		                if(pParameter.getMeasuredValue() >  0)
		                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/  6.911200000);
		            }
		            if(pPatient.getAge() >=  11 && pPatient.getAge()<20)
		            {
		            	pParameter.setPredictedValue( 126.4440-0.3228*pPatient.getHeigth()+0.980220*pPatient.getAge());
		                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
		                pParameter.setLlnValue (pParameter.getPredictedValue() -  11.36892400);
		                if(pParameter.getMeasuredValue() >  0)
		                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/  6.911200000);
		            }
		            if(pPatient.getAge() >=  20 && pPatient.getAge()<70)
		            {
		            	// Height 160 and age 40 give 130.953 - 38.3792 - 7.964 = 84.6098 raw, the
		            	// same as fEV1_FVC.
		            	pParameter.setPredictedValue( 130.9530-0.239870*pPatient.getHeigth()-0.1991*pPatient.getAge());
		                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
		                pParameter.setLlnValue (pParameter.getPredictedValue() -  11.59461800);
		                if(pParameter.getMeasuredValue() >  0)
		                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/  7.048400000);
		            }
		            if(pPatient.getAge() >= 70 && pPatient.getAge()<=99)
		            {
		            	pParameter.setPredictedValue( 114.7150-0.1691*pPatient.getHeigth()-0.130490*pPatient.getAge());
		                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
		                pParameter.setLlnValue (pParameter.getPredictedValue() -  11.59461800);
		                if(pParameter.getMeasuredValue() >  0)
		                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/  7.048400000);
		            }
		            break;
		    }
		    pParameter.setParameterName("FIV1/FIVC");
		}
	
	//PIF-20
	public void pIF(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    // Every band uses the pEF constants, so the two younger bands and the two older bands of
	    // each gender share formulas exactly as they do there.
	    switch(pPatient.getGender())
	    {
	        case 0:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 12)
	            {
	            	// Height 140 and age 10 give 4.52 raw, the same as pEF, and pIF60 uses 60
	            	// times this formula.
	            	pParameter.setPredictedValue (  -8.0600+0.0780*pPatient.getHeigth()+0.1660*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  2.71918500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/ 1.65300);
	            }
	            if(pPatient.getAge() >=  12 && pPatient.getAge()<25)
	            {
	            	pParameter.setPredictedValue (  -8.0600+0.0780* pPatient.getHeigth()+0.1660*      pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  2.71918500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/ 1.65300);
	            }
	            if(pPatient.getAge() >=  25 && pPatient.getAge()<70)
	            {
	            	pParameter.setPredictedValue (  -5.9930+0.0940* pPatient.getHeigth()-0.0350*      pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  3.41831000);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/  2.078000);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue (  -5.9930+0.0940* pPatient.getHeigth()-0.0350*      pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  3.41831000);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/  2.078000);
	            }
	            break;
	        case 1:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 11)
	            {
	            	pParameter.setPredictedValue (  -3.9160+0.0490* pPatient.getHeigth()+0.1570*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  2.20265500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/  1.339);
	            }
	            if(pPatient.getAge() >=  11 && pPatient.getAge()<20)
	            {
	            	pParameter.setPredictedValue (  -3.9160+0.0490* pPatient.getHeigth()+0.1570*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  2.20265500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/  1.339);
	            }
	            if(pPatient.getAge() >=  20 && pPatient.getAge()<70)
	            {
	            	// The doubled parentheses do not change the value: height 160 and age 40 give
	            	// 6.105 raw, as in pEF.
	            	pParameter.setPredictedValue ((  -0.7350+0.0490* pPatient.getHeigth()-0.0250*pPatient.getAge()));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  2.64022500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/  1.605);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue (  -0.7350+0.0490* pPatient.getHeigth()-0.0250*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  2.64022500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/  1.605);
	            }
	            break;
	    }
	    pParameter.setParameterName("PIF");
	}
	//FEV1/VC-21
	public void fEV1_VC(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    // Constants match fEV1_FVC band for band. The gender 0 under-12 coefficient 0.108 written
	    // here equals the 0.1080 used there.
	    switch(pPatient.getGender())
	    {
	        case 0:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 12)
	            {
	            	pParameter.setPredictedValue (102.9600- 0.0862*pPatient.getHeigth()-0.108*      pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  10.64117600);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/6.468800000);
	            }
	            if(pPatient.getAge() >=  12 && pPatient.getAge()<25)
	            {
	            	pParameter.setPredictedValue (102.9600-0.0862*pPatient.getHeigth()-0.1080* pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  10.64117600);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/6.468800000);
	            }
	            if(pPatient.getAge() >=  25 && pPatient.getAge()<70)
	            {
	            	pParameter.setPredictedValue (108.8060- 0.1201*pPatient.getHeigth()-0.1253*      pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -10.1711995);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/ 6.1831000);
	            }
	            if(pPatient.getAge() >= 70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue (108.8060-0.1201* pPatient.getHeigth()-0.1253*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -10.1711995);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/ 6.1831000);
	            }
	            break;
	        case 1:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 11)
	            {
	            	pParameter.setPredictedValue (126.4440-0.3228*pPatient.getHeigth()+0.980220*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  11.36892400);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/ 6.9112000);
	            }
	            if(pPatient.getAge() >=  11 && pPatient.getAge()<20)
	            {
	            	pParameter.setPredictedValue (126.4440-0.3228*pPatient.getHeigth()+0.980220*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  11.36892400);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/ 6.9112000);
	            }
	            if(pPatient.getAge() >=  20 && pPatient.getAge()<70)
	            {
	            	// Height 160 and age 40 give 130.953 - 38.3792 - 7.964 = 84.6098 raw, the same
	            	// as fEV1_FVC for this gender 1 band.
	            	pParameter.setPredictedValue (130.9530-0.23987*pPatient.getHeigth() -0.1991*      pPatient.getAge());//Knudson
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  11.59461800);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/ 7.04840000);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue ((114.7150-0.1691* pPatient.getHeigth()-0.13049*pPatient.getAge()));//Knudson
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  11.59461800);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/ 7.04840000);
	            }
	            break;
	    }
	    pParameter.setParameterName("FEV1/VC");
	}
	//FEV3/FVC-22
	public void fEV3_FVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    // Each band computes 100 times a quotient of two inline linear expressions, with nothing
	    // rounded before the division, unlike fEV1_FEV6, and sets no LLN or z-score. The
	    // numerators follow fEV3 formulas, and the denominators are fVC formulas in some bands and
	    // separate expressions in others, as noted per band.
	    switch(pPatient.getGender())
	    {
	        case 0:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 12)
	            {
	            	// Height 130 and age 10 give 1.8851 over 1.9414, about 97.10 before
	            	// correction. All arithmetic is in double, so a denominator of zero, which
	            	// this one reaches near height 82.5, yields an infinite or NaN value instead
	            	// of an exception.
	            	pParameter.setPredictedValue ((  ( 0.0660* pPatient.getAge()+   0.05197*pPatient.getHeigth()-5.5310)/(-3.375600+0.0409*pPatient.getHeigth()))* 100);
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  12 && pPatient.getAge()<25)
	            {
	            	// Height 170 and age 20 give 4.6239 over 4.6215, about 100.05, because the
	            	// result is not capped and can exceed 100.
	            	pParameter.setPredictedValue ((  (  0.0660*pPatient.getAge()+   0.05197*pPatient.getHeigth()-5.531)/( -6.886500+   0.0590*pPatient.getHeigth()+0.0739* pPatient.getAge()))* 100);
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  25 && pPatient.getAge()<70)
	            {
	            	// The denominator here, -4.65 + 0.06 * height - 0.0214 * age, is its own
	            	// expression and not the fVC adult formula used in the 70 to 99 band. Height
	            	// 170 and age 30 give 4.5333 over 4.908, about 92.37.
	            	pParameter.setPredictedValue ((  (-0.0310*pPatient.getAge()+   0.06299*pPatient.getHeigth()-5.245)/(-4.650000+   0.06000*pPatient.getHeigth()-0.0214*pPatient.getAge()))* 100);
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	// Height 170 and age 75 give the fEV3 value 3.1383 over the fVC adult value
	            	// 3.3312, about 94.2.
	            	pParameter.setPredictedValue ((( -0.031*pPatient.getAge()+ 0.06299*pPatient.getHeigth()-5.245)/(-8.781800+0.0844* pPatient.getHeigth()-0.0298*pPatient.getAge()))* (100));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            break;
	        case 1:
	            if(pPatient.getAge() >= 0 && pPatient.getAge() < 11)
	            {
	            	// The numerator is the fEV3 gender 1 formula for 11 to under 20, not the 95
	            	// percent form fEV3 uses below 11, and the denominator is the fVC under-11
	            	// formula. Height 130 and age 9 give 1.647 over 1.8414, about 89.4.
	            	pParameter.setPredictedValue ((  (  0.0860* pPatient.getAge()+ 0.033*pPatient.getHeigth()-3.4170)/( -3.7486+   0.0430*pPatient.getHeigth()))* 100);
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >= 11 && pPatient.getAge()<20)
	            {
	            	pParameter.setPredictedValue ((  (  0.0860*pPatient.getAge()+0.033*pPatient.getHeigth()-3.4170)/( -4.447000+ 0.0416*pPatient.getHeigth()+0.0699*pPatient.getAge()))* 100);
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >= 20 && pPatient.getAge()<70)
	            {
	            	// The denominator, -3.59 + 0.0491 * height - 0.0216 * age, is its own
	            	// expression rather than the fVC formula for this band. Height 160 and age 40
	            	// give 3.047 over 3.402, about 89.6.
	            	pParameter.setPredictedValue ((  ( -0.023* pPatient.getAge()+   0.035*pPatient.getHeigth()-1.633)/(-3.590000+   0.0491*pPatient.getHeigth()-0.0216*pPatient.getAge()))* 100);
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >= 70 && pPatient.getAge()<=99)
	            {
	            	// Here the factor 100 comes first, which gives the same product. Height 160
	            	// and age 75 give 2.242 over the fVC value 2.5991, about 86.3.
	            	pParameter.setPredictedValue (100* ((  -1.633+0.035* pPatient.getHeigth()-0.0230*pPatient.getAge())/(-0.188900+ 0.0313*pPatient.getHeigth()-0.0296*pPatient.getAge())));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            break;
	    }
	    pParameter.setParameterName("FEV3/FVC");
	}
	//EVC-23
	public void eVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    // Formulas, LLN offsets and divisors match fVC band for band, so the raw value equals
	    // fVC's for the same patient.
	    switch(pPatient.getGender())
	    {
	        case 0:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 12)
	            {
	            	pParameter.setPredictedValue (  -3.3756+0.0409*pPatient.getHeigth());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  0.580685);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.353);
	            }
	            if(pPatient.getAge() >=  12 && pPatient.getAge()<25)
	            {
	            	pParameter.setPredictedValue (  -6.8865+0.0590*pPatient.getHeigth()+   0.0739*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  0.774466);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.4708);
	            }
	            if(pPatient.getAge() >=  25 && pPatient.getAge()<70)
	            {
	            	pParameter.setPredictedValue (  -8.7818+0.0844* pPatient.getHeigth()-0.0298*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  1.050168);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.6384);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue (  -8.7818+0.0844*pPatient.getHeigth()-0.0298*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  1.050168);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.6384);
	            }
	            break;
	        case 1:
	            if(pPatient.getAge() >=   0 && pPatient.getAge() < 11)
	            {
	            	pParameter.setPredictedValue (  -3.7486+0.0430*pPatient.getHeigth());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  0.613256);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.3728);
	            }
	            if(pPatient.getAge()>=  11 && pPatient.getAge()<20)
	            {
	            	pParameter.setPredictedValue (  -4.4470+0.0416* pPatient.getHeigth()+0.0699*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  0.818058500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.4973);
	            }
	            if(pPatient.getAge() >=  20 && pPatient.getAge() < 70)
	            {
	            	// Height 160 and age 40 give -3.1947 + 7.104 - 0.676 = 3.2333 raw, as in fVC.
	            	pParameter.setPredictedValue (  -3.1947+0.0444*pPatient.getHeigth()-0.0169* pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  0.794699500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.4831);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue ((  -0.18890+0.0313* pPatient.getHeigth()-0.0296*pPatient.getAge()));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  0.9450525000000001);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.5745);
	            }
	            break;
	    }
	    pParameter.setParameterName ("EVC");
	}
	//IVC-24
	public void iVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    // Another exact copy of the fVC constants, band for band, so the fVC worked figures hold
	    // here before correction.
	    switch(pPatient.getGender())
	    {
	        case 0:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 12)
	            {
	            	pParameter.setPredictedValue (  -3.3756+0.0409*pPatient.getHeigth());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  0.580685);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.3530);
	            }
	            if(pPatient.getAge() >=  12 && pPatient.getAge()<25)
	            {
	            	pParameter.setPredictedValue (  -6.8865+0.0590*pPatient.getHeigth()+   0.0739*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  0.774466);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.4708);
	            }
	            if(pPatient.getAge() >=  25 && pPatient.getAge()<70)
	            {
	            	pParameter.setPredictedValue (  -8.7818+0.0844* pPatient.getHeigth()-0.0298*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  1.050168);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.6384);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue (  -8.7818+0.0844* pPatient.getHeigth()-0.0298*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  1.050168);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.6384);
	            }
	            break;
	        case 1:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 11)
	            {
	            	pParameter.setPredictedValue (  -3.7486+0.0430*pPatient.getHeigth());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  0.613256);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.3728);
	            }
	            if(pPatient.getAge() >=  11 && pPatient.getAge()<20)
	            {
	            	// Height 160 and age 15 give -4.4470 + 6.656 + 1.0485 = 3.2575 raw, as in fVC.
	            	pParameter.setPredictedValue (  -4.4470+0.0416*pPatient.getHeigth()+0.0699*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  0.818058500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.4973);
	            }
	            if(pPatient.getAge() >=  20 && pPatient.getAge()<70)
	            {
	            	pParameter.setPredictedValue (  -3.1947+0.0444* pPatient.getHeigth()-0.0169* pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  0.794699500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.4831);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue ((  -0.18890+0.0313* pPatient.getHeigth()-0.0296*pPatient.getAge()));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  0.9450525000000001);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.5745);
	            }
	            break;
	    }
	    pParameter.setParameterName ("IVC");
	}
	//IC-25
	public void iC(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    // No LLN or z-score is set. Expanded, each band equals the fVC formula of that band minus
	    // the eRV formula of the same band, so a change to either of those methods has to be
	    // carried into this one by hand.
	    switch(pPatient.getGender())
	    {
	        case 0:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 12)
	            {
	            	// The bracketed power terms are the eRV under-12 expression, subtracted from
	            	// the fVC height formula. At height 130 they come to about 1.175 - 0.576 =
	            	// 0.599, so the raw value is 1.9414 - 0.599, about 1.342.
	            	pParameter.setPredictedValue((  -3.3756+0.0409* pPatient.getHeigth()-(Math.pow ( pPatient.getHeigth(), 3.298)/7974482-Math.pow ( pPatient.getHeigth(),3.099) /6172840)));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  12 && pPatient.getAge()<25)
	            {
	            	// -4.4365 + 0.0334 * height + 0.0856 * age is fVC's formula for 12 to under 25
	            	// minus eRV's: -6.8865 + 2.45, 0.0590 - 0.0256 and 0.0739 + 0.0117. Height 170
	            	// and age 20 give 2.9535 raw.
	            	pParameter.setPredictedValue (  -4.4365+0.0334*pPatient.getHeigth()+0.0856*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  25 && pPatient.getAge()<70)
	            {
	            	// Adult gender 0 is fVC minus eRV expanded in the same way: -8.7818 + 2.45,
	            	// 0.0844 - 0.0256 and -0.0298 + 0.0117. Height 170 and age 30 give 4.6722 -
	            	// 1.551 = 3.1212 raw, and the 70 to 99 block repeats this.
	            	pParameter.setPredictedValue (  -6.3318+   0.0588*pPatient.getHeigth()-0.0181*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >= 70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue (  -6.3318+   0.0588*pPatient.getHeigth()-0.0181*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            break;
	        case 1:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 11)
	            {
	            	// Written unexpanded: the fVC under-11 terms, then the eRV under-11 terms with
	            	// their signs flipped, +1.3730 and -0.01494 * height. Height 130 gives 1.8414
	            	// - 0.5692 = 1.2722 raw.
	            	pParameter.setPredictedValue (  -3.7486+0.0430*pPatient.getHeigth()+1.3730-0.01494*pPatient.getHeigth());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  11 && pPatient.getAge()<20)
	            {
	            	// The tail +0.7610 - 0.01632 * height + 0.0170 * age is eRV's single gender 1
	            	// formula from 11 up with its signs flipped, and the next two bands add the
	            	// same tail. Height 160 and age 15 give 3.2575 - 1.5952 = 1.6623 raw.
	            	pParameter.setPredictedValue (  -4.4470+0.0416*pPatient.getHeigth()+0.0699*pPatient.getAge()+0.7610-0.01632*pPatient.getHeigth()+0.0170*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  20 && pPatient.getAge()<70)
	            {
	            	pParameter.setPredictedValue (  -3.1947+0.0444* pPatient.getHeigth()-0.0169*pPatient.getAge()+0.7610-0.01632*pPatient.getHeigth()+  0.0170*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue (  -0.18890+0.0313* pPatient.getHeigth()-0.0296*pPatient.getAge()+0.7610-0.01632*pPatient.getHeigth()+0.0170*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            break;
	    }
	    pParameter.setParameterName("IC");
	}
	//VC-26
	public void vC(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    // Formulas, LLN offsets and divisors match fVC band for band, so the raw value equals
	    // fVC's for the same patient.
	    switch(pPatient.getGender())
	    {
	        case 0:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 12)
	            {
	            	pParameter.setPredictedValue (  -3.3756+0.0409*pPatient.getHeigth());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  0.580685);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.3530);
	            }
	            if(pPatient.getAge() >=  12 && pPatient.getAge()<25)
	            {
	            	pParameter.setPredictedValue (  -6.8865+0.0590* pPatient.getHeigth()+0.0739*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  0.774466);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.4708);
	            }
	            if(pPatient.getAge() >=  25 && pPatient.getAge()<70)
	            {
	            	pParameter.setPredictedValue (  -8.7818+0.0844* pPatient.getHeigth()-0.0298* pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  1.050168);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.6384);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue (  -8.7818+0.0844*pPatient.getHeigth()-0.0298*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  1.050168);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.6384);
	            }
	            break;
	        case 1:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 11)
	            {
	            	pParameter.setPredictedValue(  -3.7486+0.0430*pPatient.getHeigth());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  0.613256);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.3728);
	            }
	            if(pPatient.getAge() >=  11 && pPatient.getAge()<20)
	            {
	            	pParameter.setPredictedValue (  -4.4470+0.0416* pPatient.getHeigth()+0.0699*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  0.818058500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.4973);
	            }
	            if(pPatient.getAge() >=  20 && pPatient.getAge()<70)
	            {
	            	pParameter.setPredictedValue (  -3.1947+0.0444*pPatient.getHeigth()-0.0169*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  0.794699500);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.4831);
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	// Height 160 and age 75 give -0.1889 + 5.008 - 2.22 = 2.5991 raw, as in fVC's
	            	// oldest gender 1 band.
	            	pParameter.setPredictedValue (  -0.18890+0.0313*pPatient.getHeigth()-0.0296*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  0.9450525000000001);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/0.5745);
	            }
	            break;
	    }
	    pParameter.setParameterName("VC");
	}
	//ERV-27
	public void eRV(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    // No LLN or z-score is set. Gender 0 uses a power formula under 12 and one linear formula
	    // from 12 to 99, and gender 1 uses one formula under 11 and one from 11 to 99; the
	    // remaining blocks repeat these. iC subtracts these expressions from the fVC ones.
	    switch(pPatient.getGender())
	    {
	        case 0:
	            // Under 12 the value is the difference of two powers of height, with no constant
	            // and no age term. Height 130 gives about 1.175 - 0.576 = 0.599 raw. Math.pow
	            // returns a double, so both integer divisors divide in floating point.
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 12)
	            {	pParameter.setPredictedValue (  Math.pow(pPatient.getHeigth(), 3.298)/7974482-Math.pow(pPatient.getHeigth(),3.099) /6172840);
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));	            	
	            }
	            if(pPatient.getAge() >=  12 && pPatient.getAge()<25)
	            {
	            	// From 12 to 99, gender 0 uses this one formula in three blocks: height 170
	            	// and age 30 give -2.45 + 4.352 - 0.351 = 1.551 raw.
	            	pParameter.setPredictedValue (  -2.4500+0.0256*pPatient.getHeigth()-0.0117*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  25 && pPatient.getAge()<70)
	            {
	            	pParameter.setPredictedValue (  -2.4500+0.0256*pPatient.getHeigth()-0.0117*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue (  -2.4500+0.0256*pPatient.getHeigth()-0.0117*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            break;
	        case 1:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 11)
	            {
	            	// Below 11, gender 1 depends on height alone: height 130 gives -1.373 + 1.9422
	            	// = 0.5692 raw.
	            	pParameter.setPredictedValue(  -1.3730+  0.01494*pPatient.getHeigth());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  11 && pPatient.getAge()<20)
	            {
	            	// From 11 to 99, gender 1 uses this one formula in three blocks: height 160
	            	// and age 40 give -0.761 + 2.6112 - 0.68 = 1.1702 raw.
	            	pParameter.setPredictedValue(  -0.7610+0.01632*pPatient.getHeigth()-0.0170*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  20 && pPatient.getAge()<70)
	            {
	            	pParameter.setPredictedValue (  -0.7610+0.01632*pPatient.getHeigth()-0.0170*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue (  -0.7610+0.01632*pPatient.getHeigth()-0.0170*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            break;
	    }
	    pParameter.setParameterName("ERV");
	}

	/************************************ THREE SERIES **********************************/
	//MVV-35
	public void mVV(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    // No LLN or z-score is set. Both genders share the height-only formula 1.5 * height -
	    // 134.0 in their two younger bands, and each gender has one adult formula from the end of
	    // those bands up to 99.
	    switch(pPatient.getGender())
	    {
	        case 0:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 12)
	            {
	            	// Height 150 gives 225 - 134 = 91 raw. Before correction the value is zero at
	            	// height 89.33 and negative below it.
	            	pParameter.setPredictedValue (1.5*pPatient.getHeigth()-134.0);
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  12 && pPatient.getAge()<25)
	            {
	            	pParameter.setPredictedValue (1.5* pPatient.getHeigth()-134.0);
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  25 && pPatient.getAge()<70)
	            {
	            	// Height 170 and age 30 give -37.948 + 202.742 - 24.4863 = 140.3077 raw, and
	            	// the 70 to 99 block repeats the formula.
	            	pParameter.setPredictedValue (  -37.9480+1.1926*pPatient.getHeigth()-0.81621*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue (-37.9480+1.1926*pPatient.getHeigth()-0.81621*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            break;
	        case 1:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 11)
	            {
	            	pParameter.setPredictedValue(1.5*  pPatient.getHeigth()-134.0);
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  11 && pPatient.getAge()<20)
	            {
	            	pParameter.setPredictedValue(1.5*pPatient.getHeigth()-134.0);
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  20 && pPatient.getAge()<70)
	            {
	            	// Height 160 and age 40 give -4.869 + 134.7008 - 27.4012 = 102.4306 raw, and
	            	// the 70 to 99 block repeats the formula.
	            	pParameter.setPredictedValue (  -4.8690+0.84188*pPatient.getHeigth() -0.68503*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue (  -4.8690+0.84188*pPatient.getHeigth() -0.68503*pPatient.getAge());
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	            }
	            break;
	    }
	    pParameter.setParameterName("MVV");
	}
	//PEF60-36
	public void pEF60(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    // The pEF formulas are multiplied by 60. The divisors are the pEF ones times 60 as well
	    // (99.18 = 60 * 1.653, 124.68 = 60 * 2.078, 80.34 = 60 * 1.339, 96.30 = 60 * 1.605), and
	    // each LLN offset stays 1.645 times its divisor.
	    switch(pPatient.getGender())
	    {
	        case 0:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 12)//calculated PEF data multiply by 60
	            {
	            	// The whole bracketed pEF formula is multiplied, not just one term: height 140
	            	// and age 10 give 60 * 4.52 = 271.2 raw.
	            	pParameter.setPredictedValue (60*( -8.0600+0.0780* pPatient.getHeigth()+0.1660*pPatient.getAge()));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                // The offset 163.1511 is 1.645 * 99.18, so an uncorrected 271.2 gives an LLN
	                // of 108.0489.
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  163.15109999999999);
	                if(pParameter.getMeasuredValue() > 0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/99.18000);
	            }
	            if(pPatient.getAge() >= 12 && pPatient.getAge()<25)
	            {
	            	pParameter.setPredictedValue (60* (  -8.0600+0.0780*pPatient.getHeigth()+0.1660* pPatient.getAge()));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  163.15109999999999);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/99.18000);
	            }
	            if(pPatient.getAge() >= 25 && pPatient.getAge()<70)
	            {
	            	pParameter.setPredictedValue (60*( -5.9930+0.0940*pPatient.getHeigth()-0.0350* pPatient.getAge()));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  205.098600000);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/124.67999999999999);
	            }
	            // 99. is a double literal, so age is widened to double for this comparison only;
	            // for ages up to 99 it selects the same patients as the integer bound used in the
	            // other bands.
	            if(pPatient.getAge()>= 70 && pPatient.getAge()<=99.)
	            {
	            	pParameter.setPredictedValue (60*( -5.9930+0.0940*pPatient.getHeigth()-0.0350* pPatient.getAge()));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  205.098600000);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/124.67999999999999);
	            }
	            break;
	        case 1:
	            if(pPatient.getAge() >= 0&&pPatient.getAge()<11)
	            {
	            	pParameter.setPredictedValue (60*( -3.9160+0.0490* pPatient.getHeigth()+0.1570*pPatient.getAge()));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  132.1593);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/80.34000);
	            }
	            if(pPatient.getAge() >= 11 && pPatient.getAge()<20)
	            {
	            	pParameter.setPredictedValue (60*( -3.9160+0.0490*pPatient.getHeigth()+0.1570*pPatient.getAge()));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  132.1593);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/80.34000);
	            }
	            if(pPatient.getAge() >= 20 && pPatient.getAge()<70)
	            {
	            	// Height 160 and age 40 give 60 * 6.105 = 366.3 raw, with offset 158.4135 =
	            	// 1.645 * 96.30.
	            	pParameter.setPredictedValue (60*((  -0.7350+0.0490* pPatient.getHeigth()-0.0250*pPatient.getAge())));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  158.413500000);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/96.30000);
	            }
	            if(pPatient.getAge() >= 70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue (60*((  -0.7350+0.0490* pPatient.getHeigth()-0.0250*pPatient.getAge())));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  158.413500000);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/96.30000);
	            }
	            break;
	    }
	    pParameter.setParameterName("PEF60");
	}
	//PIF60-37
	public void pIF60(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    // Formulas, the factor 60, LLN offsets and divisors all match pEF60 band for band,
	    // including the double literal 99. in the oldest gender 0 band, so the same patient gets
	    // the same raw value from both methods.
	    switch(pPatient.getGender())
	    {
	        case 0:
	            if(pPatient.getAge() >=  0 && pPatient.getAge() < 12)//calculated PEF data multiply by 60
	            {
	            	pParameter.setPredictedValue (60*( -8.0600+0.0780* pPatient.getHeigth()+0.1660*pPatient.getAge()));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  163.15109999999999);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/99.18000);
	            }
	            if(pPatient.getAge() >= 12&& pPatient.getAge()<25)
	            {
	            	pParameter.setPredictedValue (60*( -8.0600+0.0780 * pPatient.getHeigth()+0.1660*pPatient.getAge()));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  163.15109999999999);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/99.18000);
	            }
	            if(pPatient.getAge() >=  25 && pPatient.getAge()<70)
	            {
	            	pParameter.setPredictedValue (60*( -5.9930+0.0940*pPatient.getHeigth()-0.0350* pPatient.getAge()));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  205.098600000);
	                if(pParameter.getMeasuredValue() > 0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/124.67999999999999);
	            }
	            if(pPatient.getAge() >= 70 && pPatient.getAge()<=99.)
	            {
	            	pParameter.setPredictedValue (60*( -5.9930+0.0940* pPatient.getHeigth()-0.0350*pPatient.getAge()));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  205.098600000);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/124.67999999999999);
	            }
	            break;
	        case 1:
	            if(pPatient.getAge() >= 0&&pPatient.getAge()<11)
	            {
	            	pParameter.setPredictedValue (60*( -3.9160+0.0490*pPatient.getHeigth()+0.1570*      pPatient.getAge()));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  132.1593);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/80.34000);
	            }
	            if(pPatient.getAge() >= 11 && pPatient.getAge()<20)
	            {
	            	pParameter.setPredictedValue (60*( -3.9160+0.0490* pPatient.getHeigth()+0.1570*pPatient.getAge()));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  132.1593);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/80.34000);
	            }
	            if(pPatient.getAge() >= 20 && pPatient.getAge()<70)
	            {
	            	pParameter.setPredictedValue (60*((  -0.7350+0.0490*pPatient.getHeigth()-0.0250*pPatient.getAge())));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  158.413500000);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/96.30000);
	            }
	            if(pPatient.getAge() >= 70 && pPatient.getAge()<=99)
	            {
	            	pParameter.setPredictedValue (60*((  -0.7350+0.0490* pPatient.getHeigth()-0.0250*pPatient.getAge())));
	                pParameter.setPredictedValue (MIR_ATS_EthnicCorrection.ethnicGroupCorrection(pParameter,pPatient));
	                pParameter.setLlnValue (pParameter.getPredictedValue() -  158.413500000);
	                if(pParameter.getMeasuredValue() >  0)
	                	pParameter.setzScoreValue ((pParameter.getMeasuredValue() - pParameter.getPredictedValue())/96.30000);
	            }
	            break;
	    }
	    pParameter.setParameterName("PIF60");
	}
	//ELA-38
	public void eLA(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    // Each branch solves the fEV1 equation of the same gender and age band for age, with the
	    // corrected measurement put in place of the FEV1 value. The result is therefore the age at
	    // which that equation would predict the measurement, while the patient's own age only
	    // chooses the branch.
	    switch(pPatient.getGender())
	    {
	        // Gender 0 has no branch below 12, so younger patients get no predicted value. The
	        // band from 12 to under 25 solves fEV1's -6.1181 + 0.0519 * height + 0.0636 * age for
	        // age and divides by the positive 0.0636, so a higher corrected measurement gives a
	        // higher result.
	        case 0:
	           // ELA is derived from the measured value through ethnicGroupCorrectionELA, so the
	           // measured value must be set before this call. No LLN or z-score is set.
	           if(pPatient.getAge() >=  12 && pPatient.getAge() < 25)
	            	pParameter.setPredictedValue ((MIR_ATS_EthnicCorrection.ethnicGroupCorrectionELA(pParameter.getMeasuredValue(),pPatient)+6.1181-0.0519*pPatient.getHeigth())/0.0636);
	            // The adult branch inverts -6.5147 + 0.0665 * height - 0.0292 * age, and the
	            // leading minus sign accounts for the negative age term. At height 170 a corrected
	            // 3.5 gives -(3.5 + 6.5147 - 11.305) / 0.0292, about 44.19, while 3.9143 gives
	            // back 30. The result is not clamped, so it can fall outside the band or below
	            // zero.
	            if(pPatient.getAge() >=  25 && pPatient.getAge()<70)
	            	pParameter.setPredictedValue (-(MIR_ATS_EthnicCorrection.ethnicGroupCorrectionELA(pParameter.getMeasuredValue(),pPatient)+6.5147-0.0665*pPatient.getHeigth())/0.0292);
	            // Same inversion as the adult branch, so above 25 the patient's age only decides
	            // whether a branch runs, not which equation is solved.
	            if(pPatient.getAge() >=  70 && pPatient.getAge()<=99)
	            	pParameter.setPredictedValue (-(MIR_ATS_EthnicCorrection.ethnicGroupCorrectionELA(pParameter.getMeasuredValue(),pPatient)+6.5147-0.0665*pPatient.getHeigth())/0.0292);
	            break;
	        case 1:
	            // Gender 1 starts at 11, and below that no predicted value is set. Height 160 and
	            // a corrected 3.0 give (3.0 + 3.7622 - 5.616) / 0.0694, about 16.52.
	            if(pPatient.getAge() >= 11 && pPatient.getAge()<20)
	            	pParameter.setPredictedValue ((MIR_ATS_EthnicCorrection.ethnicGroupCorrectionELA(pParameter.getMeasuredValue(),pPatient)+3.7622-0.0351*pPatient.getHeigth())/0.0694);
	            // Inverts fEV1's gender 1 adult formula: height 160 and a corrected 3.0 give -(3.0
	            // + 1.821 - 5.312) / 0.0190, about 25.84. The small divisor means each change of
	            // 1.0 in the corrected measurement moves the result by about 52.6.
	            if(pPatient.getAge() >= 20 && pPatient.getAge()<70)
	            	pParameter.setPredictedValue (-(MIR_ATS_EthnicCorrection.ethnicGroupCorrectionELA(pParameter.getMeasuredValue(),pPatient)+1.8210-0.0332*pPatient.getHeigth())/0.0190);
	            // Inverts 2.6540 + 0.0143 * height - 0.0397 * age, which is why both constants
	            // enter the bracket negated. Height 160 and a corrected 1.5 give -(1.5 - 2.654 -
	            // 2.288) / 0.0397, about 86.70.
	            if(pPatient.getAge() >= 70 && pPatient.getAge()<=99)
	            	pParameter.setPredictedValue (-(MIR_ATS_EthnicCorrection.ethnicGroupCorrectionELA(pParameter.getMeasuredValue(),pPatient)-2.6540-0.0143* pPatient.getHeigth())/0.0397);
	            break;
	    }
	    // The name is written even for gender 0 under 12 and gender 1 under 11, where no value was
	    // produced.
	    pParameter.setParameterName("ELA");
	}


}
