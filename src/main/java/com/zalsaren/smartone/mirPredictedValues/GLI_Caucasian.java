/*
 * Computes reference values (predicted value, lower limit of normal and z-score) for a patient and
 * one parameter chosen by its numeric code. getLocalValue first asks Calculate_Xpline for three
 * spline terms and stores them in the MSPLINE, SSPLINE and LSPLINE fields, then dispatches to one
 * per-parameter method. Most of those methods pick a coefficient set by gender code 0 or 1 and an
 * age band. Inside the middle band they evaluate a Box-Cox style equation built from those
 * splines; outside it they delegate to Knudson. A few write fixed values or zeros, and eLA
 * searches for an age instead. Every result is written back through the SpiroParameter setters,
 * and each method finishes by setting the parameter's display name.
 */
package com.zalsaren.smartone.mirPredictedValues;

import com.zalsaren.smartonesdk.Patient;
import com.zalsaren.smartonesdk.SpiroParameter;

/**
 * Predicted values, lower limits of normal and z-scores for one zalsaren parameter, selected by
 * its code. From age 3 up to an upper age limit, the in-class equations apply. Below 3 and up to
 * 99 the work is handed to Knudson. All results are written into the SpiroParameter passed in;
 * nothing is returned.
 */
public class GLI_Caucasian implements iPredicted {
	
	/**
	 * Holds the spline calculator used once per getLocalValue call. It receives both the patient
	 * and the parameter, so the spline terms it returns can differ from one parameter code to the
	 * next.
	 */
	Calculate_Xpline Calculate = new Calculate_Xpline();
	Knudson knudson;
	
	//----> Splines
	double MSPLINE, SSPLINE, LSPLINE;
	
	private ATSEthnicCorrection MIR_ATS_EthnicCorrection = new ATSEthnicCorrection();
	
	/**
	 * Order matters here: the three spline fields must be filled before the switch runs, because
	 * every in-class equation reads them. Calling a per-parameter method directly, without this
	 * method, reuses whatever splines the previous call stored, or 0.0 on a fresh instance.
	 */
	@Override
	public void getLocalValue(Patient LocalPatient, SpiroParameter LocalParameter) throws Exception {
		
		//---------------> Calculate the splines -------------------------------
		MSPLINE = Calculate.calculateMspline(LocalPatient, LocalParameter);
		// SSPLINE is added inside the exponent that gives the spread S, and LSPLINE is added to
		// the power term L. MSPLINE, assigned just above, shifts the exponent of the median M.
		SSPLINE = Calculate.calculateSspline(LocalPatient, LocalParameter);
		LSPLINE = Calculate.calculateLspline(LocalPatient, LocalParameter);
		
		//---------------- Caucasian GLI  -----------------------------
		int PredictedCode = LocalParameter.getCODE();
		// Only the codes listed below do any work. Codes 6 to 9, 16, 28 to 34 and anything above
		// 38 fall through to default.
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
			// An unlisted code leaves the parameter exactly as it arrived, including its name,
			// since no per-parameter method runs.
			default:
				break;
		}
	}
	
	//************************Zalsaren**************************

    //--------------fVC---------------
	public void fVC(Patient pPatient, SpiroParameter pParameter) throws Exception{
		
		// Three separate if blocks split the age range: below 3 and from 96 to 99 go to a new
		// Knudson, and 3 up to but not including 96 is computed here. A gender other than 0 or 1,
		// or an age outside 0 to 99, writes no values, but the name is still set after the switch.
		switch (pPatient.getGender()){
		
			case 0:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.fVC(pPatient, pParameter);
				}
				
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					// The median M is 2.7183 raised to (a + b·ln height + c·ln age + MSPLINE),
					// which equals height^b · age^c · 2.7183^(a+MSPLINE). Height must be positive
					// and age is at least 3 here, so both logarithms are finite.
					pParameter.setPredictedValue(Math.pow(2.7183, -11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge()) + MSPLINE));
					// The LLN is exp(ln M + ln(1 − 1.645·L·S)/L), which is M·(1 −
					// 1.645·L·S)^(1/L), with L = 0.9481 + LSPLINE and S = 2.7183^(−2.2963 +
					// 0.0718·ln age + SSPLINE). Example: M = 4.0, L = 1, S = 0.1 gives 4.0·0.8355
					// = 3.342. If 1.645·L·S reaches 1, the inner logarithm has no finite value.
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(0.9481 + LSPLINE)*Math.pow(2.7183, -2.2963 + 0.0718*Math.log(pPatient.getAge()) + SSPLINE)) / (0.9481 + LSPLINE)));
					// A z-score is written only for a positive measurement; otherwise the
					// parameter keeps whatever z-score it already held.
					if (pParameter.getMeasuredValue() > 0){
						// z = ((measured/M)^L − 1)/(L·S), with M recomputed from the same
						// expression rather than read back from the predicted value. Example:
						// measured 3.6, M 4.0, L 1, S 0.1 gives (0.9 − 1)/0.1 = −1.0. A
						// measurement equal to M always gives 0.
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / Math.pow(2.7183, -11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge()) + MSPLINE)),(0.9481 + LSPLINE)) - 1) / ((0.9481 + LSPLINE)*Math.pow(2.7183, -2.2963 + 0.0718*Math.log(pPatient.getAge()) + SSPLINE)));
					}
				}
				
				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.fVC(pPatient, pParameter);
				}
			break;
			
			case 1:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.fVC(pPatient, pParameter);
				}
				
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					// Gender 1 uses its own constants for M, L and S but the same LLN and z-score
					// formulas as gender 0.
					pParameter.setPredictedValue(Math.pow(2.7183, -10.403 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge()) + MSPLINE));
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(0.8236 + LSPLINE)*Math.pow(2.7183, -2.3549 + 0.1017*Math.log(pPatient.getAge()) + SSPLINE)) / (0.8236 + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / Math.pow(2.7183, -10.403 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge()) + MSPLINE)),(0.8236 + LSPLINE)) - 1) / ((0.8236 + LSPLINE)*Math.pow(2.7183, -2.3549 + 0.1017*Math.log(pPatient.getAge()) + SSPLINE)));
					}	
				}
				
				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.fVC(pPatient, pParameter);
				}
				
			break;	
		}
			
		// The name is set after the switch, so it is written whichever branch ran, or none.
		pParameter.setParameterName("FVC");		
	}	
	
	//------------------fEV1-------------------
	public void fEV1(Patient pPatient, SpiroParameter pParameter) throws Exception {
		
		// The age split is the same as for FVC, with bands below 3, 3 to below 96, and 96 to 99.
		switch (pPatient.getGender()){
		
			case 0:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.fEV1(pPatient, pParameter);
				}
				
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					// For gender 0 the power L also depends on age: L = 0.8866 + 0.0850·ln age +
					// LSPLINE. At age 20, ln 20 ≈ 2.9957, so L ≈ 1.1412 + LSPLINE. The same L must
					// appear in the LLN and z-score expressions that follow, and it does.
					pParameter.setPredictedValue(Math.pow(2.7183, -10.342 + 2.2196*Math.log(pPatient.getHeigth()) + 0.0574*Math.log(pPatient.getAge()) + MSPLINE));
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(0.8866 + 0.0850*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, -2.3268 + 0.0798*Math.log(pPatient.getAge()) + SSPLINE)) / (0.8866 + 0.0850*Math.log(pPatient.getAge()) + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / Math.pow(2.7183, -10.342 + 2.2196*Math.log(pPatient.getHeigth()) + 0.0574*Math.log(pPatient.getAge()) + MSPLINE)),(0.8866 + 0.0850*Math.log(pPatient.getAge()) + LSPLINE)) - 1) / ((0.8866 + 0.0850*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, -2.3268 + 0.0798*Math.log(pPatient.getAge()) + SSPLINE)));
					}
				}
				
				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.fEV1(pPatient, pParameter);
				}
			
			break;
				
			case 1:
				
				
					if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
						Knudson knudson = new Knudson();
						knudson.fEV1(pPatient, pParameter);
					}
					
					if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
						// The age coefficient is negative for gender 1 (−0.0270), so the age^c
						// factor shrinks slightly as age grows while the splines stay fixed. L is
						// the constant 1.1540 + LSPLINE.
						pParameter.setPredictedValue(Math.pow(2.7183, -9.6987 + 2.1211*Math.log( pPatient.getHeigth()) - 0.0270*Math.log(pPatient.getAge()) + MSPLINE));
						pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(1.1540 + LSPLINE)*Math.pow(2.7183, -2.3765 + 0.0972*Math.log(pPatient.getAge()) + SSPLINE)) / (1.1540 + LSPLINE)));
						if (pParameter.getMeasuredValue() > 0){
							pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / Math.pow(2.7183, -9.6987 + 2.1211*Math.log( pPatient.getHeigth()) - 0.0270*Math.log(pPatient.getAge()) + MSPLINE)),(1.1540 + LSPLINE)) - 1) / ((1.1540 + LSPLINE)*Math.pow(2.7183, -2.3765 + 0.0972*Math.log(pPatient.getAge()) + SSPLINE)));
						}
					}	
					
					if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
						Knudson knudson = new Knudson();
						knudson.fEV1(pPatient, pParameter);
					}
				
			break;
			
		}
		
		pParameter.setParameterName("FEV1");
	    
	}
	
	//-----------------PEF----------------------------
	public void pEF(Patient pPatient, SpiroParameter pParameter) throws Exception {
		
		// One Knudson instance is built before the switch and serves both genders at every age,
		// because this parameter has no in-class equation.
		Knudson knudson = new Knudson();
		
		switch (pPatient.getGender()){
		    case 0:
		    	knudson.pEF(pPatient, pParameter);
		    break;
			
		    case 1:
		    	knudson.pEF(pPatient, pParameter);
		    break;
	
		}
		
		pParameter.setParameterName("PEF");
		
		
	}
	
	//-------FEF75-----------------
	
		public void fEF75(Patient pPatient, SpiroParameter pParameter) throws Exception {
			
			// Here the in-class band stops at 91 instead of 96, so Knudson covers ages 0 to below
			// 3 and 91 to 99.
			switch (pPatient.getGender()){
			
				case 0:
					if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
						Knudson knudson = new Knudson();
						knudson.fEF75(pPatient, pParameter);
					}
					
					if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 91)){
						pParameter.setPredictedValue(Math.pow(2.7183, -9.1978 + 2.1023*Math.log(pPatient.getHeigth()) - 0.3656*Math.log(pPatient.getAge()) + MSPLINE));
						// L falls with age: 0.6289 − 0.1342·ln age. At age 3 this gives 0.4815 +
						// LSPLINE; at age 90 (ln 90 ≈ 4.4998) it gives about 0.0250 + LSPLINE. As
						// L nears zero, the 1/L exponent in the LLN grows very large.
						pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(0.6289 - 0.1342*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, -1.5769 + 0.1959*Math.log(pPatient.getAge()) + SSPLINE)) / (0.6289 - 0.1342*Math.log(pPatient.getAge()) + LSPLINE)));
						if (pParameter.getMeasuredValue() > 0){
							pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / Math.pow(2.7183, -9.1978 + 2.1023*Math.log(pPatient.getHeigth()) - 0.3656*Math.log(pPatient.getAge()) + MSPLINE)),(0.6289 - 0.1342*Math.log(pPatient.getAge()) + LSPLINE)) - 1) / ((0.6289 - 0.1342*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, -1.5769 + 0.1959*Math.log(pPatient.getAge()) + SSPLINE)));
						}
					}
					
					if ((pPatient.getAge() >= 91) && (pPatient.getAge() <= 99)){
						Knudson knudson = new Knudson();
						knudson.fEF75(pPatient, pParameter);
					}
				break;
					
				case 1:
					if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
						Knudson knudson = new Knudson();
						knudson.fEF75(pPatient, pParameter);
					}
					
					if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 91)){
						pParameter.setPredictedValue(Math.pow(2.7183, -8.2711 + 2.0092*Math.log(pPatient.getHeigth()) - 0.5252*Math.log(pPatient.getAge()) + MSPLINE));
						// For gender 1 the spread exponent is 4.1543 − 1.8154·ln age. At age 10
						// (ln 10 ≈ 2.3026) that is about −0.0258, so S ≈ 0.975·2.7183^SSPLINE. At
						// age 3 the exponent is about 2.16, so S is roughly 8.7 times
						// 2.7183^SSPLINE.
						pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(0.7088 - 0.1462*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, 4.1543 - 1.8154*Math.log(pPatient.getAge()) + SSPLINE)) / (0.7088 - 0.1462*Math.log(pPatient.getAge()) + LSPLINE)));
						if (pParameter.getMeasuredValue() > 0){
							pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / Math.pow(2.7183, -8.2711 + 2.0092*Math.log(pPatient.getHeigth()) - 0.5252*Math.log(pPatient.getAge()) + MSPLINE)),(0.7088 - 0.1462*Math.log(pPatient.getAge()) + LSPLINE)) - 1) / ((0.7088 - 0.1462*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, 4.1543 - 1.8154*Math.log(pPatient.getAge()) + SSPLINE)));
						}
					}
					
					if ((pPatient.getAge() >= 91) && (pPatient.getAge() <= 99)){
						Knudson knudson = new Knudson();
						knudson.fEF75(pPatient, pParameter);
					}
					
				break;
			}
	
			pParameter.setParameterName("FEF75");
				
		}
	
	//------------FEF25-75--------------------------
	public void fEF2575(Patient pPatient, SpiroParameter pParameter) throws Exception {

	    // As with FEF75, the in-class band is 3 to below 91, and ages 91 to 99 go to Knudson.
	    switch (pPatient.getGender()){
			
			case 0:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.fEF2575(pPatient, pParameter);
				}
				
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 91)){
					pParameter.setPredictedValue(Math.pow(2.7183, -6.9189 + 1.6895*Math.log(pPatient.getHeigth()) - 0.1425*Math.log(pPatient.getAge()) + MSPLINE));
					// Gender 0 uses a constant L of 0.4986 + LSPLINE, so only M and S change with
					// age.
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(0.4986 + LSPLINE)*Math.pow(2.7183, -2.1034 + 0.2463*Math.log(pPatient.getAge()) + SSPLINE)) / (0.4986 + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / Math.pow(2.7183, -6.9189 + 1.6895*Math.log(pPatient.getHeigth()) - 0.1425*Math.log(pPatient.getAge()) + MSPLINE)),(0.4986 + LSPLINE)) - 1) / ((0.4986 + LSPLINE)*Math.pow(2.7183, -2.1034 + 0.2463*Math.log(pPatient.getAge()) + SSPLINE)));
					}
				}
				
				if ((pPatient.getAge() >= 91) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.fEF2575(pPatient, pParameter);
				}
			break;
				
			case 1:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.fEF2575(pPatient, pParameter);
				}
				
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 91)){
					pParameter.setPredictedValue(Math.pow(2.7183, -5.1682 + 1.4066*Math.log(pPatient.getHeigth()) - 0.2618*Math.log(pPatient.getAge()) + MSPLINE));
					// For gender 1, L = 1.2172 − 0.1781·ln age + LSPLINE. At age 30 (ln 30 ≈
					// 3.4012) that is about 0.6115 + LSPLINE.
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(1.2172 - 0.1781*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, -2.2968 + 0.2847*Math.log(pPatient.getAge()) + SSPLINE)) / (1.2172 - 0.1781*Math.log(pPatient.getAge()) + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / Math.pow(2.7183, -5.1682 + 1.4066*Math.log(pPatient.getHeigth()) - 0.2618*Math.log(pPatient.getAge()) + MSPLINE)),(1.2172 - 0.1781*Math.log(pPatient.getAge()) + LSPLINE)) - 1) / ((1.2172 - 0.1781*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, -2.2968 + 0.2847*Math.log(pPatient.getAge()) + SSPLINE)));
					}
				}
				
				if ((pPatient.getAge() >= 91) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.fEF2575(pPatient, pParameter);
				}
				
			break;
		}
	    
	    pParameter.setParameterName("FEF2575");
	}
	
	//----------FEV1/FVC-------------------------------
	public void fEV1_FVC(Patient pPatient, SpiroParameter pParameter) throws Exception {

	    // This is a ratio parameter: the predicted value is the equation's M multiplied by 100, so
	    // it is stored as a percentage. An exponent of 0 gives 100.
	    switch (pPatient.getGender()){
			
			case 0:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.fEV1_FVC(pPatient, pParameter);
				}
				
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					pParameter.setPredictedValue(100*Math.pow(2.7183, 0.7403 - 0.1595*Math.log(pPatient.getHeigth()) - 0.0366*Math.log(pPatient.getAge()) + MSPLINE));
					// The LLN is linear in M, because M·(1 − 1.645·L·S)^(1/L) scales with M.
					// Starting from the ×100 predicted value therefore yields an LLN that is also
					// a percentage.
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(4.7101 - 0.6774*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, -2.9595 + 0.1156*Math.log(pPatient.getAge()) + SSPLINE)) / (4.7101 - 0.6774*Math.log(pPatient.getAge()) + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / Math.pow(2.7183, 0.7403 - 0.1595*Math.log(pPatient.getHeigth()) - 0.0366*Math.log(pPatient.getAge()) + MSPLINE) / 100),(4.7101 - 0.6774*Math.log(pPatient.getAge()) + LSPLINE)) - 1) / ((4.7101 - 0.6774*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, -2.9595 + 0.1156*Math.log(pPatient.getAge()) + SSPLINE)));
					}	
				}
				
				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.fEV1_FVC(pPatient, pParameter);
				}
			break;
			
			case 1:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.fEV1_FVC(pPatient, pParameter);
				}
				
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					pParameter.setPredictedValue(100*Math.pow(2.7183, 0.5506 - 0.1078*Math.log(pPatient.getHeigth()) - 0.0544*Math.log(pPatient.getAge()) + MSPLINE));
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, -3.2395 + 0.1850*Math.log(pPatient.getAge()) + SSPLINE)) / (7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						// Gender 1 divides the measurement by 100·M, so the measured ratio is
						// compared in the same percentage units as the predicted value it matches.
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / (100*Math.pow(2.7183, 0.5506 - 0.1078*Math.log(pPatient.getHeigth()) - 0.0544*Math.log(pPatient.getAge()) + MSPLINE))),(7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE)) - 1) / ((7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, -3.2395 + 0.1850*Math.log(pPatient.getAge()) + SSPLINE)));
					}
				}
				
				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.fEV1_FVC(pPatient, pParameter);
				}
			break;	
		}
	    
	    pParameter.setParameterName("FEV1/FVC");
		
	}
	
	/**
	 * Both genders use exactly the FVC coefficients for M, L and S. Only the written name differs
	 * from fVC, while the splines still come from the parameter passed in.
	 */
	public void fEV6(Patient pPatient, SpiroParameter pParameter) throws Exception {
		
		 switch (pPatient.getGender()){
			
			case 0:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.fEV6(pPatient, pParameter);
				}
				
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					pParameter.setPredictedValue(Math.pow(2.7183, -11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge()) + MSPLINE));
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(0.9481 + LSPLINE)*Math.pow(2.7183, -2.2963 + 0.0718*Math.log(pPatient.getAge()) + SSPLINE)) / (0.9481 + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / Math.pow(2.7183, -11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge()) + MSPLINE)),(0.9481 + LSPLINE)) - 1) / ((0.9481 + LSPLINE)*Math.pow(2.7183, -2.2963 + 0.0718*Math.log(pPatient.getAge()) + SSPLINE)));
					}
				}
				
				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.fEV6(pPatient, pParameter);
				}
			break;
				
			case 1:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.fEV6(pPatient, pParameter);
				}
				
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					pParameter.setPredictedValue(Math.pow(2.7183, -10.403 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge()) + MSPLINE));
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(0.8236 + LSPLINE)*Math.pow(2.7183, -2.3549 + 0.1017*Math.log(pPatient.getAge()) + SSPLINE)) / (0.8236 + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / Math.pow(2.7183, -10.403 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge()) + MSPLINE)),(0.8236 + LSPLINE)) - 1) / ((0.8236 + LSPLINE)*Math.pow(2.7183, -2.3549 + 0.1017*Math.log(pPatient.getAge()) + SSPLINE)));
					}
				}
					
				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.fEV6(pPatient, pParameter);
				}
				
			break;	
		}
			
		 pParameter.setParameterName("FEV6");
	}
		
	//-----------------------FEV3--------------------------------------
	public void fEV3(Patient pPatient, SpiroParameter pParameter) throws Exception {
		
		 // The structure and coefficients follow FVC, with the predicted value scaled down to 95
		 // percent of that equation.
		 switch (pPatient.getGender()){
		 
			case 0:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.fEV3(pPatient, pParameter);
				}
				
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					// Example: an equation value of 4.0 becomes a predicted value of 3.8.
					pParameter.setPredictedValue(Math.pow(2.7183, -11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge()) + MSPLINE)*95.0/100.0);
					// The LLN is computed from the already reduced predicted value.
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(0.9481 + LSPLINE)*Math.pow(2.7183, -2.2963 + 0.0718*Math.log(pPatient.getAge()) + SSPLINE)) / (0.9481 + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						// The z-score divides by the same 95 percent value, so a measurement equal
						// to the stored predicted value gives (1^L − 1)/(L·S) = 0.
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / (Math.pow(2.7183, -11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge()) + MSPLINE)*95.0/100.0)),(0.9481 + LSPLINE)) - 1) / ((0.9481 + LSPLINE)*Math.pow(2.7183, -2.2963 + 0.0718*Math.log(pPatient.getAge()) + SSPLINE)));
					}
				}
				
				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.fEV3(pPatient, pParameter);
				}
			break;
				
			case 1:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.fEV3(pPatient, pParameter);
				}
				
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					// Gender 1 applies the same 95/100 factor to its own FVC constants. It is
					// applied both here and in the z-score below.
					pParameter.setPredictedValue(Math.pow(2.7183, -10.403 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge()) + MSPLINE)*95.0/100.0);
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(0.8236 + LSPLINE)*Math.pow(2.7183, -2.3549 + 0.1017*Math.log(pPatient.getAge()) + SSPLINE)) / (0.8236 + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / (Math.pow(2.7183, -10.403 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge()) + MSPLINE)*95.0/100.0)),(0.8236 + LSPLINE)) - 1) / ((0.8236 + LSPLINE)*Math.pow(2.7183, -2.3549 + 0.1017*Math.log(pPatient.getAge()) + SSPLINE)));
					}
				}
				
				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.fEV3(pPatient, pParameter);
				}
					
			break;	
		}
			
		pParameter.setParameterName("FEV3");	
		
	}
	
	//-----------------------FEV1/FEV6---------------------------------
	public void fEV1_FEV6(Patient pPatient, SpiroParameter pParameter) throws Exception {
		
		 // The coefficients repeat those of the FEV1/FVC ratio for both genders, including the
		 // ×100 percentage scaling of the predicted value.
		 switch (pPatient.getGender()){
			
			case 0:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.fEV1_FEV6(pPatient, pParameter);
				}
				
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){			
					pParameter.setPredictedValue(100*Math.pow(2.7183, 0.7403 - 0.1595*Math.log(pPatient.getHeigth()) - 0.0366*Math.log(pPatient.getAge()) + MSPLINE));
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(4.7101 - 0.6774*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, -2.9595 + 0.1156*Math.log(pPatient.getAge()) + SSPLINE)) / (4.7101 - 0.6774*Math.log(pPatient.getAge()) + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / Math.pow(2.7183, 0.7403 - 0.1595*Math.log(pPatient.getHeigth()) - 0.0366*Math.log(pPatient.getAge()) + MSPLINE) / 100),(4.7101 - 0.6774*Math.log(pPatient.getAge()) + LSPLINE)) - 1) / ((4.7101 - 0.6774*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, -2.9595 + 0.1156*Math.log(pPatient.getAge()) + SSPLINE)));
					}
				}
				
				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.fEV1_FEV6(pPatient, pParameter);
				}
			break;
				
			case 1:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.fEV1_FEV6(pPatient, pParameter);
				}
				
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					pParameter.setPredictedValue(100*Math.pow(2.7183, 0.5506 - 0.1078*Math.log(pPatient.getHeigth()) - 0.0544*Math.log(pPatient.getAge()) + MSPLINE));
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, -3.2395 + 0.1850*Math.log(pPatient.getAge()) + SSPLINE)) / (7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / (100*Math.pow(2.7183, 0.5506 - 0.1078*Math.log(pPatient.getHeigth()) - 0.0544*Math.log(pPatient.getAge()) + MSPLINE))),(7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE)) - 1) / ((7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, -3.2395 + 0.1850*Math.log(pPatient.getAge()) + SSPLINE)));
					}
				}
				
				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.fEV1_FEV6(pPatient, pParameter);
				}
					
			break;	
		}
			
		pParameter.setParameterName("FEV1/FEV6");	
		
	}
	
	//-----FEF25---------------------------------------------------------
	public void fEF25(Patient pPatient, SpiroParameter pParameter) throws Exception {
		
		 // No equation is used here: for gender 0 or 1 at any age from 0 to 99, the predicted
		 // value, LLN and z-score are all overwritten with 0, whatever was measured. Other ages or
		 // genders leave the values untouched.
		 switch (pPatient.getGender()){
			
			case 0:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() <= 99)){
					pParameter.setPredictedValue(0);
					pParameter.setLlnValue(0);
					pParameter.setzScoreValue(0);
				}
				
			break;
				
			case 1:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() <= 99)){
					pParameter.setPredictedValue(0);
					pParameter.setLlnValue(0);
					pParameter.setzScoreValue(0);
				}
					
			break;
		}
			
		pParameter.setParameterName("FEF25");	
		
	}
	
	//-----FEF50---------------------------------------------------------
	public void fEF50(Patient pPatient, SpiroParameter pParameter) throws Exception {

		 // This follows the same zero-filling rule as FEF25, over the same age span.
		 switch (pPatient.getGender()){
			
			case 0:			
					if ((pPatient.getAge() >= 0) && (pPatient.getAge() <= 99)){
						pParameter.setPredictedValue(0);
						pParameter.setLlnValue(0);
						pParameter.setzScoreValue(0);	
					}
					
			break;
				
			case 1:
					if ((pPatient.getAge() >= 0) && (pPatient.getAge() <= 99)){
						pParameter.setPredictedValue(0);
						pParameter.setLlnValue(0);
						pParameter.setzScoreValue(0);	
					}
					
			break;
		}
			
		pParameter.setParameterName("FEF50");	
	}
	
	//------------fIVC-----------------------------------------------------------
	public void fIVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
		
		 // The coefficients are those of fVC; −10.4030 is the same constant as −10.403 written
		 // there.
		 switch (pPatient.getGender()){
			case 0:			
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.fIVC(pPatient, pParameter);
				}
				
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					pParameter.setPredictedValue(Math.pow(2.7183, -11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge())  + MSPLINE));
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(0.9481 + LSPLINE)*Math.pow(2.7183, -2.2963 + 0.0718*Math.log(pPatient.getAge()) + SSPLINE)) / (0.9481 + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / Math.pow(2.7183, -11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge())  + MSPLINE)),(0.9481 + LSPLINE)) - 1) / ((0.9481 + LSPLINE)*Math.pow(2.7183, -2.2963 + 0.0718*Math.log(pPatient.getAge()) + SSPLINE)));
					}	
				}
				
				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.fIVC(pPatient, pParameter);
				}
			break;
					
			case 1:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.fIVC(pPatient, pParameter);
				}
				
				
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					pParameter.setPredictedValue(Math.pow(2.7183, -10.4030 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge())  + MSPLINE));
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(0.8236 + LSPLINE)*Math.pow(2.7183, -2.3549 + 0.1017*Math.log(pPatient.getAge()) + SSPLINE)) / (0.8236 + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / Math.pow(2.7183, -10.4030 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge())  + MSPLINE)),(0.8236 + LSPLINE)) - 1) / ((0.8236 + LSPLINE)*Math.pow(2.7183, -2.3549 + 0.1017*Math.log(pPatient.getAge()) + SSPLINE)));
					}
				}
				
				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.fIVC(pPatient, pParameter);
				}
				
			break;	
		}
			
		pParameter.setParameterName("FIVC");	
	
	}
	
	//------------fIV1---------------------------------------------
	public void fIV1(Patient pPatient, SpiroParameter pParameter) throws Exception {
		
		 // This reuses the FEV1 coefficients, including the age-dependent L for gender 0.
		 switch (pPatient.getGender()){
			case 0:
				if ((pPatient.getAge() >=0 ) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.fIV1(pPatient, pParameter);
				}
				
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					pParameter.setPredictedValue(Math.pow(2.7183, -10.342 + 2.2196*Math.log(pPatient.getHeigth()) + 0.0574*Math.log(pPatient.getAge())  + MSPLINE));
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(0.8866 + 0.0850*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, -2.3268 + 0.0798*Math.log(pPatient.getAge()) + SSPLINE)) / (0.8866 + 0.0850*Math.log(pPatient.getAge()) + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / Math.pow(2.7183, -10.342 + 2.2196*Math.log(pPatient.getHeigth()) + 0.0574*Math.log(pPatient.getAge())  + MSPLINE)),(0.8866 + 0.0850*Math.log(pPatient.getAge()) + LSPLINE)) - 1) / ((0.8866 + 0.0850*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, -2.3268 + 0.0798*Math.log(pPatient.getAge()) + SSPLINE)));
					}
				}
				
				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.fIV1(pPatient, pParameter);
				}
			
			break;
				
			case 1:
				if ((pPatient.getAge() >=0 ) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.fIV1(pPatient, pParameter);
				}
				
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					pParameter.setPredictedValue(Math.pow(2.7183, -9.6987 + 2.1211*Math.log(pPatient.getHeigth()) - 0.0270*Math.log(pPatient.getAge())  + MSPLINE));
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(1.1540 + LSPLINE)*Math.pow(2.7183, -2.3765 + 0.0972*Math.log(pPatient.getAge()) + SSPLINE)) / (1.1540 + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / Math.pow(2.7183, -9.6987 + 2.1211*Math.log(pPatient.getHeigth()) - 0.0270*Math.log(pPatient.getAge())  + MSPLINE)),(1.1540 + LSPLINE)) - 1) / ((1.1540 + LSPLINE)*Math.pow(2.7183, -2.3765 + 0.0972*Math.log(pPatient.getAge()) + SSPLINE)));
					}
				}
				
				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.fIV1(pPatient, pParameter);
				}
			
			break;	
		}
			
		pParameter.setParameterName("FIV1");	
	
	}
	
	//------------FIV1/FIVC-----------------------------------------------
	public void fIV1_FIVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
		
		 // This uses the FEV1/FVC ratio coefficients, with the predicted value and LLN expressed
		 // as percentages.
		 switch (pPatient.getGender()){
			
			case 0:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.fIV1_FIVC(pPatient, pParameter);
				}
				
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					pParameter.setPredictedValue(100*Math.pow(2.7183, 0.7403 - 0.1595*Math.log(pPatient.getHeigth()) - 0.0366*Math.log(pPatient.getAge())  + MSPLINE));
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(4.7101 - 0.6774*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, -2.9595 + 0.1156*Math.log(pPatient.getAge()) + SSPLINE)) / (4.7101 - 0.6774*Math.log(pPatient.getAge()) + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / Math.pow(2.7183, 0.7403 - 0.1595*Math.log(pPatient.getHeigth()) - 0.0366*Math.log(pPatient.getAge())  + MSPLINE) / 100),(4.7101 - 0.6774*Math.log(pPatient.getAge()) + LSPLINE)) - 1) / ((4.7101 - 0.6774*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, -2.9595 + 0.1156*Math.log(pPatient.getAge()) + SSPLINE)));
					}
				}
				
				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.fIV1_FIVC(pPatient, pParameter);
				}
			break;
					
			case 1:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.fIV1_FIVC(pPatient, pParameter);
				}
				
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() <= 96)){
					// The gender 1 predicted value is 100·M, with the same constants as the gender
					// 1 branch of fEV1_FVC.
					pParameter.setPredictedValue(100*Math.pow(2.7183, 0.5506 - 0.1078*Math.log(pPatient.getHeigth()) - 0.0544*Math.log(pPatient.getAge())  + MSPLINE));
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, -3.2395 + 0.1850*Math.log(pPatient.getAge()) + SSPLINE)) / (7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / (100*Math.pow(2.7183, 0.5506 - 0.1078*Math.log(pPatient.getHeigth()) - 0.0544*Math.log(pPatient.getAge())  + MSPLINE))),(7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE)) - 1) / ((7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, -3.2395 + 0.1850*Math.log(pPatient.getAge()) + SSPLINE)));
					}
				}
				
				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.fIV1_FIVC(pPatient, pParameter);
				}
				
			break;
		}
			
		pParameter.setParameterName("FIV1/FIVC");	

	}
	
	//--------PIF---------------------------------------------
	
	public void pIF(Patient pPatient, SpiroParameter pParameter) throws Exception {
		
		// Both genders go to Knudson at every age. A gender other than 0 or 1 skips Knudson, but
		// the name is still set.
		Knudson knudson = new Knudson();
		
		switch (pPatient.getGender()){
		
		    case 0:
		    	knudson.pIF(pPatient, pParameter);
		    break;
			
		    case 1:
		    	knudson.pIF(pPatient, pParameter);
		    break;

		}
	
		pParameter.setParameterName("PIF");
		
	}
	
	//--------FEV1/VC-----------------------------------------------
    public void fEV1_VC(Patient pPatient, SpiroParameter pParameter) throws Exception {
		
		// A single Knudson instance serves the two outside-band blocks of both genders. The middle
		// band uses the FEV1/FVC ratio coefficients.
		Knudson knudson = new Knudson();
		
		switch (pPatient.getGender()){
		
			case 0:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					knudson.fEV1_VC(pPatient, pParameter);
				}
				
				
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					pParameter.setPredictedValue(100*Math.pow(2.7183, 0.7403 - 0.1595*Math.log(pPatient.getHeigth()) - 0.0366*Math.log(pPatient.getAge())  + MSPLINE));
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(4.7101 - 0.6774*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, -2.9595 + 0.1156*Math.log(pPatient.getAge()) + SSPLINE)) / (4.7101 - 0.6774*Math.log(pPatient.getAge()) + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / Math.pow(2.7183, 0.7403 - 0.1595*Math.log(pPatient.getHeigth()) - 0.0366*Math.log(pPatient.getAge())  + MSPLINE) / 100),(4.7101 - 0.6774*Math.log(pPatient.getAge()) + LSPLINE)) - 1) / ((4.7101 - 0.6774*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, -2.9595 + 0.1156*Math.log(pPatient.getAge()) + SSPLINE)));
					}
				}
				
				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					knudson.fEV1_VC(pPatient, pParameter);
				}
			break;
				
			
				
			case 1:
				
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					knudson.fEV1_VC(pPatient, pParameter);
				}
				
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					pParameter.setPredictedValue(100*Math.pow(2.7183, 0.5506 - 0.1078*Math.log(pPatient.getHeigth()) - 0.0544*Math.log(pPatient.getAge())  + MSPLINE));
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, -3.2395 + 0.1850*Math.log(pPatient.getAge()) + SSPLINE)) / (7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / (100*Math.pow(2.7183, 0.5506 - 0.1078*Math.log(pPatient.getHeigth()) - 0.0544*Math.log(pPatient.getAge())  + MSPLINE))),(7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE)) - 1) / ((7.0320 - 1.1970*Math.log(pPatient.getAge()) + LSPLINE)*Math.pow(2.7183, -3.2395 + 0.1850*Math.log(pPatient.getAge()) + SSPLINE)));
					}
				}
				
				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					knudson.fEV1_VC(pPatient, pParameter);
				}
				
			break;
			
		}
		
		pParameter.setParameterName("FEV1/VC");
		
	}
	
	//----------FEV3/FVC-----------------------------------------------------
    public void fEV3_FVC(Patient pPatient, SpiroParameter pParameter) throws Exception {

		
		// There is no equation for this ratio: in the 3 to below 96 band the predicted value and
		// LLN are both fixed at 95. Outside that band Knudson fills them.
		switch (pPatient.getGender()){
		
			case 0:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.fEV3_FVC(pPatient, pParameter);
				}
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					// No z-score is written in this band, so any earlier z-score on the parameter
					// remains as it was.
					pParameter.setPredictedValue(95);
					pParameter.setLlnValue(95);
				}
				
				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.fEV3_FVC(pPatient, pParameter);
				}
			
			break;
			
			case 1:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.fEV3_FVC(pPatient, pParameter);
				}
				
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					pParameter.setPredictedValue(95);
					pParameter.setLlnValue(95);
				}
				
				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.fEV3_FVC(pPatient, pParameter);
				}
			break;
			
		}
		
     	    pParameter.setParameterName("FEV3/FVC");
    }
	


    //-----------EVC----------------------------------------------------------------
    public void eVC(Patient pPatient, SpiroParameter pParameter) throws Exception {

		// The coefficients match fVC exactly, and the Knudson instance is shared by the two
		// outside-band blocks.
		Knudson knudson = new Knudson();

		switch (pPatient.getGender()){

			case 0:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					knudson.eVC(pPatient, pParameter);
				}

				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					pParameter.setPredictedValue(Math.pow(2.7183, -11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge())  + MSPLINE));
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(0.9481 + LSPLINE)*Math.pow(2.7183, -2.2963 + 0.0718*Math.log(pPatient.getAge()) + SSPLINE)) / (0.9481 + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / Math.pow(2.7183, -11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge())  + MSPLINE)),(0.9481 + LSPLINE)) - 1) / ((0.9481 + LSPLINE)*Math.pow(2.7183, -2.2963 + 0.0718*Math.log(pPatient.getAge()) + SSPLINE)));
					}
				}

				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					knudson.eVC(pPatient, pParameter);
				}

				break;



			case 1:

				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					knudson.eVC(pPatient, pParameter);
				}

				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					pParameter.setPredictedValue(Math.pow(2.7183, -10.403 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge())  + MSPLINE));
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(0.8236 + LSPLINE)*Math.pow(2.7183, -2.3549 + 0.1017*Math.log(pPatient.getAge()) + SSPLINE)) / (0.8236 + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / Math.pow(2.7183, -10.403 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge())  + MSPLINE)),(0.8236 + LSPLINE)) - 1) / ((0.8236 + LSPLINE)*Math.pow(2.7183, -2.3549 + 0.1017*Math.log(pPatient.getAge()) + SSPLINE)));
					}
				}

				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					knudson.eVC(pPatient, pParameter);
				}

				break;

		}

		pParameter.setParameterName("EVC");

	}

	//---------IVC------------------------------------------
	public void iVC(Patient pPatient, SpiroParameter pParameter) throws Exception {

		// The band split and both coefficient sets are the same as fVC.
		switch (pPatient.getGender()){
			case 0:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.iVC(pPatient, pParameter);
				}

				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					pParameter.setPredictedValue(Math.pow(2.7183, -11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge())  + MSPLINE));
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(0.9481 + LSPLINE)*Math.pow(2.7183, -2.2963 + 0.0718*Math.log(pPatient.getAge()) + SSPLINE)) / (0.9481 + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / Math.pow(2.7183, -11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge())  + MSPLINE)),(0.9481 + LSPLINE)) - 1) / ((0.9481 + LSPLINE)*Math.pow(2.7183, -2.2963 + 0.0718*Math.log(pPatient.getAge()) + SSPLINE)));
					}
				}

				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.iVC(pPatient, pParameter);
				}
			break;

			case 1:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.iVC(pPatient, pParameter);
				}


				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					pParameter.setPredictedValue(Math.pow(2.7183, -10.4030 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge())  + MSPLINE));
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(0.8236 + LSPLINE)*Math.pow(2.7183, -2.3549 + 0.1017*Math.log(pPatient.getAge()) + SSPLINE)) / (0.8236 + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / Math.pow(2.7183, -10.4030 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge())  + MSPLINE)),(0.8236 + LSPLINE)) - 1) / ((0.8236 + LSPLINE)*Math.pow(2.7183, -2.3549 + 0.1017*Math.log(pPatient.getAge()) + SSPLINE)));
					}
				}

				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.iVC(pPatient, pParameter);
				}

			break;
		}

		pParameter.setParameterName("IVC");
	}

		
	//----------IC-----------------------------------------
    public void iC(Patient pPatient, SpiroParameter pParameter) throws Exception {
		
		// This parameter is computed entirely by Knudson, for both genders, at any age.
		Knudson knudson = new Knudson();
		
		switch (pPatient.getGender()){
		
		    case 0:
		    	knudson.iC(pPatient, pParameter);
		    break;
			
		    case 1:
		    	knudson.iC(pPatient, pParameter);
		    break;
	
		}
		
		pParameter.setParameterName("IC");
			
	}
	
	//--------VC-----------------------------------------------------------------
        public void vC(Patient pPatient, SpiroParameter pParameter) throws Exception {
		
		// Again the FVC constants are used; the three age bands decide whether the in-class
		// equation or Knudson writes the values.
		switch (pPatient.getGender()){
		
			case 0:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.vC(pPatient, pParameter);
				}
				
				
				// These are the same expressions as in fVC, so the two methods give identical
				// outputs for identical splines.
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					pParameter.setPredictedValue(Math.pow(2.7183, -11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge())  + MSPLINE));
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(0.9481 + LSPLINE)*Math.pow(2.7183, -2.2963 + 0.0718*Math.log(pPatient.getAge()) + SSPLINE)) / (0.9481 + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / Math.pow(2.7183, -11.2281 + 2.4135*Math.log(pPatient.getHeigth()) + 0.0865*Math.log(pPatient.getAge())  + MSPLINE)),(0.9481 + LSPLINE)) - 1) / ((0.9481 + LSPLINE)*Math.pow(2.7183, -2.2963 + 0.0718*Math.log(pPatient.getAge()) + SSPLINE)));
					}	
				}
				
				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.vC(pPatient, pParameter);
				}
			break;
			
			case 1:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3)){
					Knudson knudson = new Knudson();
					knudson.vC(pPatient, pParameter);
				}
				
				
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96)){
					pParameter.setPredictedValue(Math.pow(2.7183, -10.403 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge())  + MSPLINE));
					pParameter.setLlnValue(Math.pow(2.7183, Math.log(pParameter.getPredictedValue()) + Math.log(1 - 1.645*(0.8236 + LSPLINE)*Math.pow(2.7183, -2.3549 + 0.1017*Math.log(pPatient.getAge()) + SSPLINE)) / (0.8236 + LSPLINE)));
					if (pParameter.getMeasuredValue() > 0){
						pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue() / Math.pow(2.7183, -10.403 + 2.2633*Math.log(pPatient.getHeigth()) + 0.0234*Math.log(pPatient.getAge())  + MSPLINE)),(0.8236 + LSPLINE)) - 1) / ((0.8236 + LSPLINE)*Math.pow(2.7183, -2.3549 + 0.1017*Math.log(pPatient.getAge()) + SSPLINE)));
					}
				}
				
				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99)){
					Knudson knudson = new Knudson();
					knudson.vC(pPatient, pParameter);
				}
			break;	
		}
		
		pParameter.setParameterName("VC");	
		
		
	}
	
	//--------------ERV-------------------------------------------------
    public void eRV(Patient pPatient, SpiroParameter pParameter) throws Exception {
		
		// Knudson alone supplies the values here; the switch only filters out gender codes other
		// than 0 and 1.
		Knudson knudson = new Knudson();
		
		switch (pPatient.getGender()){
		
		    case 0:
		    	knudson.eRV(pPatient, pParameter);
		    break;
			
		    case 1:
		    	knudson.eRV(pPatient, pParameter);
		    break;

		}
		
		pParameter.setParameterName("ERV");
			
	}
	
	
	//--------MVV----------------------------------------------------------
    public void mVV(Patient pPatient, SpiroParameter pParameter) throws Exception {
		
		// There is no in-class equation for this parameter, so every accepted gender goes straight
		// to Knudson.
		Knudson knudson = new Knudson();
		
		switch (pPatient.getGender()){
		
		    case 0:
		    	knudson.mVV(pPatient, pParameter);
		    break;
			
		    case 1:
		    	knudson.mVV(pPatient, pParameter);
		    break;

		}
		
		pParameter.setParameterName("MVV");
			
	}
	
	//-------------PEF60--------------------------------------
	public void pEF60(Patient pPatient, SpiroParameter pParameter) throws Exception {
		
		// Knudson handles both genders, and the name is set afterwards regardless of the gender
		// value.
		Knudson knudson = new Knudson();
		
		switch (pPatient.getGender()){
		
		    case 0:
		    	knudson.pEF60(pPatient, pParameter);
		    break;
			
		    case 1:
		    	knudson.pEF60(pPatient, pParameter);
		    break;
	
		}
		
		pParameter.setParameterName("PEF60");
		
	}
	
	//-------------PIF60----------------------------------------------------
     public void pIF60(Patient pPatient, SpiroParameter pParameter) throws Exception {
		
		// This follows the same Knudson-only pattern as PEF60, with its own Knudson method and
		// name.
		Knudson knudson = new Knudson();
		
		switch (pPatient.getGender()){
		
		    case 0:
		    	knudson.pIF60(pPatient, pParameter);
		    break;
			
		    case 1:
		    	knudson.pIF60(pPatient, pParameter);
		    break;
	
		}
		
		pParameter.setParameterName("PIF60");
		
	}	
     
     
     //------------ELA--------------------------------------------------
     public void eLA(Patient pPatient, SpiroParameter pParameter) throws Exception{
    	 
    	 // CurrVal holds the distance for the current candidate age. MinVal starts at 1000000, so
    	 // the first candidate with a finite distance is accepted.
    	 double CurrVal = 0;
    	 double MinVal = 1000000;
    	 double valformula;
    	 // MinAgeVal stays at 0 if no candidate is ever accepted, and that 0 is then written as
    	 // the result.
    	 double MinAgeVal=0;
    	 
    	 // Unlike the other methods, this reads no spline fields and writes no LLN or z-score. It
    	 // only runs for gender 0 or 1 with an age from 25 to below 96, and otherwise leaves the
    	 // predicted value untouched.
    	 switch (pPatient.getGender()){
			
			case 0:
				if ((pPatient.getAge() >= 25) && (pPatient.getAge() < 96)){
					// search the age whose predicted value best matches the measured one
					for (double ageVALUE=25; ageVALUE<=100; ageVALUE+=0.1){
						// This rearranges the gender 0 FEV1 equation for ln age, with a
						// fifth-degree polynomial in age/100 standing where MSPLINE sits in fEV1.
						// The result is valformula = (ln measured + 10.342 − 2.2196·ln height −
						// polynomial)/0.0574, which equals ln age when that age's equation
						// predicts the measured value exactly.
						valformula = (Math.log(pParameter.getMeasuredValue()) + 10.342 - 2.2196*Math.log(pPatient.getHeigth()) - (0.3901 - 1.0579*(ageVALUE/100) + 1.4743*(ageVALUE/100)*(ageVALUE/100) - 
								2.1007*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100) - 0.1215*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100) +
								0.8873*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)))/0.0574;
						// Y is the log of the candidate age itself. A candidate fits when Y agrees
						// with the age implied by the rearranged equation.
						double Y = Math.log(ageVALUE);
						// The absolute gap between Y and valformula measures how far this
						// candidate age is from reproducing the measurement.
						CurrVal = Math.abs(Y-valformula);
						// The comparison is strict, so on equal gaps the earlier, younger
						// candidate is kept. A NaN gap never passes it.
						if (CurrVal<MinVal){
							MinVal=CurrVal;
							MinAgeVal=ageVALUE;
						}
							
					
					}
					// The value stored as "predicted" is an age in years, between 25 and about
					// 100. If the measurement is 0 or negative, its logarithm is −Infinity or NaN,
					// no gap passes the test, and 0 is stored.
					pParameter.setPredictedValue(MinAgeVal);
				}
				break;
					
			case 1:
				if ((pPatient.getAge() >= 25) && (pPatient.getAge() < 96)){
					// Candidates run from 25 upward in steps of 0.1, about 751 of them. Repeated
					// addition of 0.1 means later candidates are not exact tenths.
					for (double ageVALUE=25; ageVALUE<=100; ageVALUE+=0.1){
						// For gender 1 the FEV1 constants and polynomial differ, and the divisor
						// is the negative age coefficient −0.0270. Higher measurements therefore
						// map to lower implied ages here.
						valformula = (Math.log(pParameter.getMeasuredValue()) + 9.6987 - 2.1211*Math.log(pPatient.getHeigth()) - (0.0552 + 1.6029*(ageVALUE/100)
								- 6.48449*(ageVALUE/100)*(ageVALUE/100) + 10.27228*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100) - 9.86298*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)
								+ 3.88024*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)))/-0.0270;	
						double Y = Math.log(ageVALUE);
						CurrVal = Math.abs(Y-valformula);
						if (CurrVal<MinVal){
							MinVal=CurrVal;
							MinAgeVal=ageVALUE;
						}
					
					}
					// As for gender 0, the best-matching candidate age, or 0 if none qualified, is
					// written as the predicted value.
					pParameter.setPredictedValue(MinAgeVal);
				}
			}
    	 // This runs after the switch, so the name is set even when the gender or age filtered out
    	 // the search.
    	 pParameter.setParameterName("ELA");
     }
}
