/*
 * Computes reference values for spirometry parameters. getLocalValue first fills the three spline
 * fields from Calculate_Xpline for the given patient and parameter. It then switches on the
 * parameter's numeric code to one equation method, which writes the predicted value, the lower
 * limit of normal and, when a positive measurement exists, a z-score into the same SpiroParameter,
 * and then sets its display name. Inside each equation method, gender 0 or 1 picks a coefficient
 * set, and age picks between a closed-form exponential equation for the middle band and a new
 * Knudson object for the youngest and oldest bands. The spline fields are instance state read by
 * every equation method, so those methods rely on getLocalValue having just run for the same
 * patient and parameter.
 */
package com.zalsaren.smartone.mirPredictedValues;

import com.zalsaren.smartonesdk.Patient;
import com.zalsaren.smartonesdk.SpiroParameter;

/**
 * Implements iPredicted through getLocalValue; every other public method is one parameter's
 * equation, and all of them work by mutating the SpiroParameter passed in rather than by returning
 * a value.
 */
public class GLI_Other implements iPredicted {

	/**
	 * One helper instance, reused on every call, that supplies the three spline terms stored
	 * below.
	 */
	Calculate_Xpline Calculate=new Calculate_Xpline();
	Knudson knudson;
	
	/**
	 * Added inside the exponent of each predicted-value equation, so it shifts ln(predicted) by
	 * its own amount; 0.0 until getLocalValue first runs.
	 */
	double MSPLINE;
	/**
	 * Added inside the exponent of the spread term S used by the lower-limit and z-score formulas.
	 */
	double SSPLINE;
	/**
	 * Added to the power term L used by the lower-limit and z-score formulas; L also appears as a
	 * divisor there.
	 */
	double LSPLINE;
	
	private ATSEthnicCorrection MIR_ATS_EthnicCorrection=new ATSEthnicCorrection(); 

	/**
	 * Entry point: the spline terms are refreshed first, and then exactly one equation method runs
	 * for the parameter's code.
	 */
	@Override
	public void getLocalValue(Patient LocalPatient, SpiroParameter LocalParameter)
			throws Exception {

		// The three splines are computed before the switch because the equation methods read them
		// as fields. They are computed even for codes that go wholly to Knudson or match no case.
		MSPLINE=Calculate.calculateMspline(LocalPatient, LocalParameter);
		SSPLINE=Calculate.calculateSspline(LocalPatient, LocalParameter);
		LSPLINE=Calculate.calculateLspline(LocalPatient, LocalParameter);
		
		// The code selects the parameter; codes without a case here (for example 6 to 9, 16 or 28
		// to 34) fall to default.
		int PredictedCode = LocalParameter.getCODE();
		switch (PredictedCode) {
		case 1:  fVC(LocalPatient, LocalParameter);break;
		case 2:  fEV1(LocalPatient, LocalParameter);break;
		case 3:	 pEF(LocalPatient,LocalParameter);break;
		case 4:	 fEF75(LocalPatient,LocalParameter);break;
		case 5:	 fEF2575(LocalPatient,LocalParameter);break;
		case 10: fEV1_FVC(LocalPatient,LocalParameter);break;
		case 11: fEV6(LocalPatient,LocalParameter);	break;
		case 12: fEV3(LocalPatient,LocalParameter);	break;
		case 13: fEV1_FEV6(LocalPatient,LocalParameter);break;
		case 14: fEF25(LocalPatient,LocalParameter);break;
		case 15: fEF50(LocalPatient,LocalParameter);break;
		case 17: fIVC(LocalPatient,LocalParameter);	break;
		case 18: fIV1(LocalPatient,LocalParameter);	break;
		case 19: fIV1_FIVC(LocalPatient,LocalParameter);break;
		case 20: pIF(LocalPatient,LocalParameter);break;
		case 21: fEV1_VC(LocalPatient,LocalParameter);break;
		case 22: fEV3_FVC(LocalPatient,LocalParameter);break;
		case 23: eVC(LocalPatient,LocalParameter);break;
		case 24: iVC(LocalPatient,LocalParameter);break;
		case 25: iC(LocalPatient, LocalParameter);break;
		case 26: vC(LocalPatient,LocalParameter);break;
		case 27: eRV(LocalPatient,LocalParameter);break;
		case 35: mVV(LocalPatient, LocalParameter);break;
		case 36: pEF60(LocalPatient, LocalParameter);break;
		case 37: pIF60(LocalPatient, LocalParameter);break;
		case 38: eLA(LocalPatient, LocalParameter);break;
		// An unlisted code changes nothing on the parameter, not even its name.
		default:             ;break;
		}

	}
	
	//Function for Equations
	// 1: FVC
	public void fVC(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
		
		// Gender 0 and 1 carry different coefficients; any other gender value skips every branch,
		// and only the name below is set.
		switch (pPatient.getGender()) {
		case 0:
			
				// The three age checks are separate ifs, but their ranges do not overlap, so at
				// most one source writes the results.
				if ((pPatient.getAge() >= 0) && (pPatient.getAge()<3 ))
				{					
					Knudson knudson = new Knudson();
					knudson.fVC(pPatient, pParameter);					
				}
				
				// For ages 3 to under 96, predicted = e^(a + b·ln(height) + c·ln(age) + d +
				// MSPLINE), using 2.7183 as the exponential base; for this gender a = −11.2281, b
				// = 2.4135, c = 0.0865, d = −0.0825.
				if ((pPatient.getAge() >= 3) && (pPatient.getAge()<96 ))
				{
					pParameter.setPredictedValue(Math.pow(2.7183,-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0825+MSPLINE));
					// LLN = e^(ln(P) + ln(1 − 1.645·L·S)/L) = P·(1 − 1.645·L·S)^(1/L), with L =
					// 0.9481 + LSPLINE and S = e^(−2.2963 + 0.0718·ln(age) − 0.0503 + SSPLINE).
					// For example, with L = 1 and S = 0.1 this gives P·(1 − 0.1645) = 0.8355·P. If
					// 1.645·L·S reaches 1, the log argument is zero or negative, and Math.log
					// yields −Infinity or NaN.
					pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.9481+LSPLINE)*Math.pow(2.7183, -2.2963+0.0718*Math.log(pPatient.getAge())-0.0503+SSPLINE))/(0.9481+LSPLINE)));

					// The z-score is written only for a positive measurement; otherwise whatever
					// z-score the parameter already held stays in place.
					if (pParameter.getMeasuredValue()>0)
						{
						  // z = ((measured/M)^L − 1)/(L·S). M is recomputed inline rather than
						  // read back, so this expression must stay identical to the
						  // predicted-value line above. For example, a measurement of 0.9·M with L
						  // = 1 and S = 0.1 gives (0.9 − 1)/0.1 = −1.
						  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0825+MSPLINE))),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE)*(Math.pow(2.7183,-2.2963+0.0718*Math.log(pPatient.getAge())-0.0503+SSPLINE))));
						}
				}

				// Ages 96 to 99 go to Knudson again; ages above 99 or below 0 leave the predicted,
				// LLN and z-score as they were.
				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
				{
					Knudson knudson = new Knudson();
					knudson.fVC(pPatient, pParameter);
				}

			break;

		// Gender 1 uses its own coefficients: a = −10.403, b = 2.2633, c = 0.0234, d = −0.0833, L
		// base 0.8236, and S with −2.3549 + 0.1017·ln(age).
		case 1:
			
			if ((pPatient.getAge() >= 0) && (pPatient.getAge()<3 ))
			{				
				Knudson knudson = new Knudson();
				knudson.fVC(pPatient, pParameter);
			}
			
			if ((pPatient.getAge() >= 3) && (pPatient.getAge()<96 ))
			{
				pParameter.setPredictedValue(Math.pow(2.7183,-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.0833+MSPLINE));
				// Same lower-limit form as gender 0, P·(1 − 1.645·L·S)^(1/L), with this gender's L
				// and S.
				pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.8236+LSPLINE)*Math.pow(2.7183, -2.3549+0.1017*Math.log(pPatient.getAge())-0.0503+SSPLINE))/(0.8236+LSPLINE)));

				if (pParameter.getMeasuredValue()>0)
					{
					  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.0833+MSPLINE))),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE)*(Math.pow(2.7183,-2.3549+0.1017*Math.log(pPatient.getAge())-0.0503+SSPLINE))));
					}
			}

			if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
			{
				Knudson knudson = new Knudson();
				knudson.fVC(pPatient, pParameter);
			}

		break;
		
		default:
			break;
		}

		//FVC Value
		pParameter.setParameterName("FVC");

	}

	// 2: FEV1
	public void fEV1(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
		
		// The switch has no default, so a gender other than 0 or 1 only gets the name set.
		switch (pPatient.getGender()) {
			case 0:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
				{
					Knudson knudson = new Knudson();
					knudson.fEV1(pPatient, pParameter);
					
				}

				// The same three age bands as FVC: Knudson under 3, the equation from 3 to under
				// 96, and Knudson from 96 to 99.
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
				{
					
					pParameter.setPredictedValue(Math.pow(2.7183,-10.342+2.2196*Math.log(pPatient.getHeigth())+0.0574*Math.log(pPatient.getAge())-0.0708+MSPLINE));
					// For gender 0, L depends on age: L = 0.8866 + 0.085·ln(age) + LSPLINE. At age
					// 20, ln(20) ≈ 2.996, so L ≈ 0.8866 + 0.2546 = 1.1412 before LSPLINE is added.
					pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.8866+0.085*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183, -2.3268+0.0798*Math.log(pPatient.getAge())+0.0114+SSPLINE))/(0.8866+0.085*Math.log(pPatient.getAge())+LSPLINE)));

					if (pParameter.getMeasuredValue()>0)
						{
						  // The z-score repeats the age-dependent L in both the power and the
						  // denominator, and both copies must match the LLN line.
						  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-10.342+2.2196*Math.log(pPatient.getHeigth())+0.0574*Math.log(pPatient.getAge())-0.0708+MSPLINE))),(0.8866+0.085*Math.log(pPatient.getAge())+LSPLINE))-1)/((0.8866+0.085*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,-2.3268+0.0798*Math.log(pPatient.getAge())+0.0114+SSPLINE))));
						}
				}

				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
				{
					Knudson knudson = new Knudson();
					knudson.fEV1(pPatient, pParameter);
				}

				break;

			case 1:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
				{
					Knudson knudson = new Knudson();
					knudson.fEV1(pPatient, pParameter);					
				}

				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
				{
					// For gender 1 the age coefficient is negative (−0.027), so the predicted
					// value falls slightly with age at fixed height and spline.
					pParameter.setPredictedValue(Math.pow(2.7183,-9.6987+2.1211*Math.log(pPatient.getHeigth())-0.027*Math.log(pPatient.getAge())-0.0708+MSPLINE));
					// For gender 1, L is constant (1.154 + LSPLINE) rather than age-dependent.
					pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(1.154+LSPLINE)*Math.pow(2.7183, -2.3765+0.0972*Math.log(pPatient.getAge())+0.0114+SSPLINE))/(1.154+LSPLINE)));

					if (pParameter.getMeasuredValue()>0)
						{
						  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-9.6987+2.1211*Math.log(pPatient.getHeigth())-0.027*Math.log(pPatient.getAge())-0.0708+MSPLINE))),(1.154+LSPLINE))-1)/((1.154+LSPLINE)*(Math.pow(2.7183,-2.3765+0.0972*Math.log(pPatient.getAge())+0.0114+SSPLINE))));
						}
				}

				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
				{
					Knudson knudson = new Knudson();
					knudson.fEV1(pPatient, pParameter);
				}

				break;
		}
		//FEV1 Value
		pParameter.setParameterName("FEV1");

	}

	// 3: PEF
	public void pEF(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
		// One Knudson object serves whichever gender matches; for this parameter there are no age
		// bands in this class, so age checks are left to Knudson.
		Knudson knudson = new Knudson();
		
		// Both genders make the same call; a gender other than 0 or 1 skips it, leaving only the
		// name set.
		switch (pPatient.getGender()) {
		case 0:
			knudson.pEF(pPatient, pParameter);
			break;
		case 1:
			knudson.pEF(pPatient, pParameter);
			break;
		}

		//PEF value
		pParameter.setParameterName("PEF");
	}

	// 4: FEF75
	public void fEF75(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
		
		// FEF75 ends its equation band at 91 instead of 96, so Knudson covers ages 91 to 99.
		switch (pPatient.getGender()) {
		
		case 0:
			if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
			{
				Knudson knudson = new Knudson();
				knudson.fEF75(pPatient, pParameter);
			}

			// Equation band for ages 3 to under 91 only.
			if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 91))
			{
				
				// The age coefficient here is −0.3656, so the predicted flow drops with age at
				// fixed height and spline.
				pParameter.setPredictedValue(Math.pow(2.7183,-9.1978+2.1023*Math.log(pPatient.getHeigth())-0.3656*Math.log(pPatient.getAge())-0.0272+MSPLINE));
				// L = 0.6289 − 0.1342·ln(age) + LSPLINE shrinks with age. At age 20 it is about
				// 0.6289 − 0.4020 = 0.2269 before the spline. L is a divisor here and in the
				// z-score, so a total of 0 gives infinite or NaN results.
				pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.6289-0.1342*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183, -1.5769+0.1959*Math.log(pPatient.getAge())-0.0381+SSPLINE))/(0.6289-0.1342*Math.log(pPatient.getAge())+LSPLINE)));

				if (pParameter.getMeasuredValue()>0)
					{
					  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-9.1978+2.1023*Math.log(pPatient.getHeigth())-0.3656*Math.log(pPatient.getAge())-0.0272+MSPLINE))),(0.6289-0.1342*Math.log(pPatient.getAge())+LSPLINE))-1)/((0.6289-0.1342*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,-1.5769+0.1959*Math.log(pPatient.getAge())-0.0381+SSPLINE))));
				}
			}

			// Ages 91 to 99 are handled by Knudson for this parameter.
			if ((pPatient.getAge() >= 91) && (pPatient.getAge() <= 99))
			{
				Knudson knudson = new Knudson();
				knudson.fEF75(pPatient, pParameter);
			}

		break;

		case 1:
			
			if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
			{
				Knudson knudson = new Knudson();
				knudson.fEF75(pPatient, pParameter);
				
			}

			if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 91))
			{
				
				// Gender 1 coefficients: a = −8.2711, b = 2.0092, c = −0.5252, d = −0.0272.
				pParameter.setPredictedValue(Math.pow(2.7183,-8.2711+2.0092*Math.log(pPatient.getHeigth())-0.5252*Math.log(pPatient.getAge())-0.0272+MSPLINE));
				// For gender 1, S = e^(4.1543 − 1.8154·ln(age) − 0.0381 + SSPLINE), which falls
				// steeply with age. For example, doubling the age multiplies S by about 2^−1.8154
				// ≈ 0.28.
				pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.7088-0.1462*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183, 4.1543-1.8154*Math.log(pPatient.getAge())-0.0381+SSPLINE))/(0.7088-0.1462*Math.log(pPatient.getAge())+LSPLINE)));

				if (pParameter.getMeasuredValue()>0)
					{
					  // Uses the same gender-1 S expression as the LLN line; the two must change
					  // together.
					  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-8.2711+2.0092*Math.log(pPatient.getHeigth())-0.5252*Math.log(pPatient.getAge())-0.0272+MSPLINE))),(0.7088-0.1462*Math.log(pPatient.getAge())+LSPLINE))-1)/((0.7088-0.1462*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,4.1543-1.8154*Math.log(pPatient.getAge())-0.0381+SSPLINE))));
					}
			}

			if ((pPatient.getAge() >= 91) && (pPatient.getAge() <= 99))
			{
				Knudson knudson = new Knudson();
				knudson.fEF75(pPatient, pParameter);
			}

		break;
		}

		//FEF75 value
		pParameter.setParameterName("FEF75");
	}

	// 5: FEF2575
	public void fEF2575(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
		
		// The same 91-year upper band as FEF75, with Knudson below 3 and from 91 to 99.
		switch (pPatient.getGender()) {
		
		case 0:
			if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
			{
				Knudson knudson = new Knudson();
				knudson.fEF2575(pPatient, pParameter);
				
			}

			if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 91))
			{
				
				// Gender 0: a = −6.9189, b = 1.6895, c = −0.1425, d = −0.0531; L is the constant
				// 0.4986 + LSPLINE.
				pParameter.setPredictedValue(Math.pow(2.7183,-6.9189+1.6895*Math.log(pPatient.getHeigth())-0.1425*Math.log(pPatient.getAge())-0.0531+MSPLINE));
				// S = e^(−2.1034 + 0.2463·ln(age) + 0.0057 + SSPLINE), so S grows with age and the
				// LLN moves further below the predicted value.
				pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.4986+LSPLINE)*Math.pow(2.7183, -2.1034+0.2463*Math.log(pPatient.getAge())+0.0057+SSPLINE))/(0.4986+LSPLINE)));

				if (pParameter.getMeasuredValue()>0)
					{
					  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-6.9189+1.6895*Math.log(pPatient.getHeigth())-0.1425*Math.log(pPatient.getAge())-0.0531+MSPLINE))),(0.4986+LSPLINE))-1)/((0.4986+LSPLINE)*(Math.pow(2.7183,-2.1034+0.2463*Math.log(pPatient.getAge())+0.0057+SSPLINE))));
				}
			}

			if ((pPatient.getAge() >= 91) && (pPatient.getAge() <= 99))
			{
				Knudson knudson = new Knudson();
				knudson.fEF2575(pPatient, pParameter);
			}

		break;

		case 1:
			
			if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
			{
				Knudson knudson = new Knudson();
				knudson.fEF2575(pPatient, pParameter);
			}

			if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 91))
			{
				
				// Gender 1: a = −5.1682, b = 1.4066, c = −0.2618, d = −0.0531.
				pParameter.setPredictedValue(Math.pow(2.7183,-5.1682+1.4066*Math.log(pPatient.getHeigth())-0.2618*Math.log(pPatient.getAge())-0.0531+MSPLINE));
				// For gender 1, L = 1.2172 − 0.1781·ln(age) + LSPLINE, which depends on age,
				// unlike gender 0.
				pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(1.2172-0.1781*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183, -2.2968+0.2847*Math.log(pPatient.getAge())+0.0057+SSPLINE))/(1.2172-0.1781*Math.log(pPatient.getAge())+LSPLINE)));

				if (pParameter.getMeasuredValue()>0)
					{
					  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-5.1682+1.4066*Math.log(pPatient.getHeigth())-0.2618*Math.log(pPatient.getAge())-0.0531+MSPLINE))),(1.2172-0.1781*Math.log(pPatient.getAge())+LSPLINE))-1)/((1.2172-0.1781*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,-2.2968+0.2847*Math.log(pPatient.getAge())+0.0057+SSPLINE))));
					}
			}

			if ((pPatient.getAge() >= 91) && (pPatient.getAge() <= 99))
			{
				Knudson knudson = new Knudson();
				knudson.fEF2575(pPatient, pParameter);
			}
			
		break;
		}

		//FEF2575 value
		pParameter.setParameterName("FEF2575");
	}

	// 10: FEV1_FVC
	public void fEV1_FVC(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
		
		// Ratio parameter: results are expressed in percent, with the same three age bands as FVC.
		switch (pPatient.getGender()) {
			case 0:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
				{
					Knudson knudson = new Knudson();
					knudson.fEV1_FVC(pPatient, pParameter);
				}

				// Equation band for ages 3 to under 96.
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
				{
					
					// The exponential gives a fraction, and multiplying by 100 turns it into a
					// percent. For example, an exponent of −0.2 gives e^−0.2 ≈ 0.8187, stored as
					// 81.87.
					pParameter.setPredictedValue(Math.pow(2.7183,0.7403-0.1595*Math.log(pPatient.getHeigth())-0.0366*Math.log(pPatient.getAge())+0.0106+MSPLINE)*100);
					// The LLN is derived from the percent predicted value, so it is in percent
					// too. L = 4.7101 − 0.6774·ln(age) + LSPLINE.
					pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183, -2.9595+0.1156*Math.log(pPatient.getAge())-0.086+SSPLINE))/(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)));

					if (pParameter.getMeasuredValue()>0)
						{
						  // measured/M/100 equals the measurement divided by the percent predicted
						  // value, so the measurement must also be in percent. For example, 70
						  // against a predicted 81.87 gives a ratio of about 0.855.
						  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,0.7403-0.1595*Math.log(pPatient.getHeigth())-0.0366*Math.log(pPatient.getAge())+0.0106+MSPLINE))/100),(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE))-1)/((4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,-2.9595+0.1156*Math.log(pPatient.getAge())-0.086+SSPLINE))));
						}
				}

				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
				{
					Knudson knudson = new Knudson();
					knudson.fEV1_FVC(pPatient, pParameter);
				}
				break;

			case 1:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
				{
					Knudson knudson = new Knudson();
					knudson.fEV1_FVC(pPatient, pParameter);
					
				}

				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
				{
					
					// Gender 1: 0.5506 − 0.1078·ln(height) − 0.0544·ln(age) + 0.0106 + MSPLINE,
					// then ×100.
					pParameter.setPredictedValue(Math.pow(2.7183,0.5506-0.1078*Math.log(pPatient.getHeigth())-0.0544*Math.log(pPatient.getAge())+0.0106+MSPLINE)*100);
					// For gender 1, L = 7.032 − 1.197·ln(age) + LSPLINE.
					pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(7.032-1.197*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183, -3.2395+0.185*Math.log(pPatient.getAge())-0.086+SSPLINE))/(7.032-1.197*Math.log(pPatient.getAge())+LSPLINE)));

					if (pParameter.getMeasuredValue()>0)
						{
						  
						  // Writing the divisor as M·100 gives the same percent-to-percent ratio
						  // as the gender-0 line, which divides by M and then by 100.
						  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,0.5506-0.1078*Math.log(pPatient.getHeigth())-0.0544*Math.log(pPatient.getAge())+0.0106+MSPLINE)*100)),(7.032-1.197*Math.log(pPatient.getAge())+LSPLINE))-1)/((7.032-1.197*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,-3.2395+0.185*Math.log(pPatient.getAge())-0.086+SSPLINE))));
						}
				}

				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
				{
					Knudson knudson = new Knudson();
					knudson.fEV1_FVC(pPatient, pParameter);
				}

				break;

		}

		//FEV1_FVC Value
		pParameter.setParameterName("FEV1/FVC");
	}

	// 11: FEV6
	public void fEV6(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
		
		// Same bands as FVC: Knudson below 3 and from 96 to 99, and the equation in between.
		switch (pPatient.getGender()) {
						
			case 0:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
				{
					Knudson knudson = new Knudson();
					knudson.fEV6(pPatient, pParameter);
				}

				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
				{
					
					// These coefficients are the same as fVC, fIVC, eVC, iVC and vC, but each
					// method holds its own copy, so editing one does not change the others.
					pParameter.setPredictedValue(Math.pow(2.7183,-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0825+MSPLINE));
					pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.9481+LSPLINE)*Math.pow(2.7183, -2.2963+0.0718*Math.log(pPatient.getAge())-0.0503+SSPLINE))/(0.9481+LSPLINE)));

					if (pParameter.getMeasuredValue()>0)
						{
						  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0825+MSPLINE))),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE)*(Math.pow(2.7183,-2.2963+0.0718*Math.log(pPatient.getAge())-0.0503+SSPLINE))));
						}
					}

				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
					{
						Knudson knudson = new Knudson();
						knudson.fEV6(pPatient, pParameter);
					}
				break;

			case 1:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
				{
					Knudson knudson = new Knudson();
					knudson.fEV6(pPatient, pParameter);
				}

				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
				{
					
					pParameter.setPredictedValue(Math.pow(2.7183,-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.0833+MSPLINE));
					// Gender 1 reuses the FVC gender-1 coefficients as well.
					pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.8236+LSPLINE)*Math.pow(2.7183, -2.3549+0.1017*Math.log(pPatient.getAge())-0.0503+SSPLINE))/(0.8236+LSPLINE)));

					if (pParameter.getMeasuredValue()>0)
						{
						  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.0833+MSPLINE))),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE)*(Math.pow(2.7183,-2.3549+0.1017*Math.log(pPatient.getAge())-0.0503+SSPLINE))));
						}
				}

				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
				{
					Knudson knudson = new Knudson();
					knudson.fEV6(pPatient, pParameter);
				}

				break;

		}

		//FEV6 Value
		pParameter.setParameterName("FEV6");
	}
	
	// 12: FEV3
	public void fEV3(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
		
		// FEV3 is derived from the FVC-form equation scaled by 95%; Knudson handles the outer age
		// bands.
		switch (pPatient.getGender()) {
			case 0:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
				{
					Knudson knudson = new Knudson();
					knudson.fEV3(pPatient, pParameter);
				}

				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
					{
					
						// The FVC-form predicted value is multiplied by 95/100. For example, an
						// FVC-form result of 4.0 becomes 3.8.
						pParameter.setPredictedValue(Math.pow(2.7183,-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0825+MSPLINE)*95/100);
						// The LLN is built from the scaled predicted value, keeping it in proportion
						// to it.
						pParameter.setLlnValue((Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.9481+LSPLINE)*Math.pow(2.7183, -2.2963+0.0718*Math.log(pPatient.getAge())-0.0503+SSPLINE))/(0.9481+LSPLINE))));

						if (pParameter.getMeasuredValue()>0)
							{
							  // The z-score divides the measurement by the same 95% scaled M, so
							  // it compares the measurement with the scaled predicted value.
							  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/((Math.pow(2.7183,-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0825+MSPLINE))*95/100)),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE)*(Math.pow(2.7183,-2.2963+0.0718*Math.log(pPatient.getAge())-0.0503+SSPLINE))));
							}
					}

				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
				{
					Knudson knudson = new Knudson();
					knudson.fEV3(pPatient, pParameter);
				}

			break;

			case 1:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
				{
					Knudson knudson = new Knudson();
					knudson.fEV3(pPatient, pParameter);
				}

				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
					{
					
						// Gender 1 takes the FVC gender-1 equation at 95%, with the matching L and
						// S.
						pParameter.setPredictedValue(Math.pow(2.7183,-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.0833+MSPLINE)*95/100);
						pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.8236+LSPLINE)*Math.pow(2.7183, -2.3549+0.1017*Math.log(pPatient.getAge())-0.0503+SSPLINE))/(0.8236+LSPLINE)));

						if (pParameter.getMeasuredValue()>0)
							{
							  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/((Math.pow(2.7183,-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.0833+MSPLINE))*95/100)),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE)*(Math.pow(2.7183,-2.3549+0.1017*Math.log(pPatient.getAge())-0.0503+SSPLINE))));
							}
				
					}

				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
				{
					Knudson knudson = new Knudson();
					knudson.fEV3(pPatient, pParameter);
				}

				break;

		}

		//FEV3 Value
		pParameter.setParameterName("FEV3");
	}

	// 13: FEV1_FEV6
	public void fEV1_FEV6(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
		// FEV1/FEV6 carries its own copy of the FEV1/FVC equations, so it has the same percent
		// units and the same three age bands.
		switch (pPatient.getGender()) {
			case 0:
			if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
					{
						Knudson knudson = new Knudson();
						knudson.fEV1_FEV6(pPatient, pParameter);
					}

					if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
						{
							
							// Percent predicted value, as in fEV1_FVC: the exponential result
							// ×100.
							pParameter.setPredictedValue(Math.pow(2.7183,0.7403-0.1595*Math.log(pPatient.getHeigth())-0.0366*Math.log(pPatient.getAge())+0.0106+MSPLINE)*100);
							pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183, -2.9595+0.1156*Math.log(pPatient.getAge())-0.086+SSPLINE))/(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)));

							if (pParameter.getMeasuredValue()>0)
								{
								  // The measurement must be in percent, because it is divided by M
								  // and then by 100.
								  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,0.7403-0.1595*Math.log(pPatient.getHeigth())-0.0366*Math.log(pPatient.getAge())+0.0106+MSPLINE))/100),(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE))-1)/((4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,-2.9595+0.1156*Math.log(pPatient.getAge())-0.086+SSPLINE))));
								}
							}

					if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
							{
								Knudson knudson = new Knudson();
								knudson.fEV1_FEV6(pPatient, pParameter);
							}

					break;

				case 1:
					if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
					{
						Knudson knudson = new Knudson();
						knudson.fEV1_FEV6(pPatient, pParameter);
					}

					if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
						{
							// Gender 1 ratio equation, with L = 7.032 − 1.197·ln(age) + LSPLINE in
							// the lines that follow.
							pParameter.setPredictedValue(Math.pow(2.7183,0.5506-0.1078*Math.log(pPatient.getHeigth())-0.0544*Math.log(pPatient.getAge())+0.0106+MSPLINE)*100);
							pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(7.032-1.197*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183, -3.2395+0.185*Math.log(pPatient.getAge())-0.086+SSPLINE))/(7.032-1.197*Math.log(pPatient.getAge())+LSPLINE)));

							if (pParameter.getMeasuredValue()>0)
							{
							  // The same percent ratio, written as measured/(M·100).
							  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,0.5506-0.1078*Math.log(pPatient.getHeigth())-0.0544*Math.log(pPatient.getAge())+0.0106+MSPLINE)*100)),(7.032-1.197*Math.log(pPatient.getAge())+LSPLINE))-1)/((7.032-1.197*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,-3.2395+0.185*Math.log(pPatient.getAge())-0.086+SSPLINE))));
			  
							}
						}

					if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
					{
						Knudson knudson = new Knudson();
						knudson.fEV1_FEV6(pPatient, pParameter);
					}

				break;

		}

		//FEV1/FEV6 Value
		pParameter.setParameterName("FEV1/FEV6");
	}


	// 14: FEF25
	public void fEF25(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
		// No equation is applied for FEF25: for ages 0 to 99, predicted, LLN and z-score are all
		// forced to 0.
		switch (pPatient.getGender()) {
		case 0:
			// Ages outside 0 to 99 leave whatever values the parameter already held; only the name
			// changes.
			if ((pPatient.getAge() >= 0) && (pPatient.getAge() <= 99))
			{
					pParameter.setPredictedValue(0);
					pParameter.setLlnValue(0);
					pParameter.setzScoreValue(0);
			}
			break;

			case 1:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() <= 99))
				{
						pParameter.setPredictedValue(0);
						pParameter.setLlnValue(0);
						pParameter.setzScoreValue(0);
				}

				break;

		}

		//FEF25 value
		pParameter.setParameterName("FEF25");
	}

	// 15: FEF50
	public void fEF50(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
		
		// FEF50 is handled like FEF25: for ages 0 to 99 the three results are set to zero.
		switch (pPatient.getGender()) {

			case 0:
				// Zero is written for the z-score as well, so an earlier z-score is always cleared
				// in this age range.
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() <= 99))
				{
						pParameter.setPredictedValue(0);
						pParameter.setLlnValue(0);
						pParameter.setzScoreValue(0);
				}

				break;

			case 1:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() <= 99))
				{
						pParameter.setPredictedValue(0);
						pParameter.setLlnValue(0);
						pParameter.setzScoreValue(0);
				}

				break;

		}

		//FEF50 value
		pParameter.setParameterName("FEF50");
	}

	// 17: FIVC
	public void fIVC(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
		
		// Inspiratory vital capacity uses the FVC bands and, below, the FVC coefficients.
		switch (pPatient.getGender()) {

			case 0:
				
					if ((pPatient.getAge() >= 0) && (pPatient.getAge()<3 ))
					{
						Knudson knudson = new Knudson();
						knudson.fIVC(pPatient, pParameter);
					}

					if ((pPatient.getAge() >= 3) && (pPatient.getAge()<96 ))
					{
						
						// Same gender-0 coefficients as fVC.
						pParameter.setPredictedValue(Math.pow(2.7183,-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0825+MSPLINE));
						pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.9481+LSPLINE)*Math.pow(2.7183, -2.2963+0.0718*Math.log(pPatient.getAge())-0.0503+SSPLINE))/(0.9481+LSPLINE)));

						if (pParameter.getMeasuredValue()>0)
							{
							  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0825+MSPLINE))),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE)*(Math.pow(2.7183,-2.2963+0.0718*Math.log(pPatient.getAge())-0.0503+SSPLINE))));
							}
					}

					if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
					{
						Knudson knudson = new Knudson();
						knudson.fIVC(pPatient, pParameter);
					}

				break;

				case 1:
					if ((pPatient.getAge() >= 0) && (pPatient.getAge()<3 ))
						{
							Knudson knudson = new Knudson();
							knudson.fIVC(pPatient, pParameter);							
						}

					if ((pPatient.getAge() >= 3) && (pPatient.getAge()<96 ))
					{
						
						// Same gender-1 coefficients as fVC.
						pParameter.setPredictedValue(Math.pow(2.7183,-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.0833+MSPLINE));
						pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.8236+LSPLINE)*Math.pow(2.7183, -2.3549+0.1017*Math.log(pPatient.getAge())-0.0503+SSPLINE))/(0.8236+LSPLINE)));

						if (pParameter.getMeasuredValue()>0)
							{
							  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.0833+MSPLINE))),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE)*(Math.pow(2.7183,-2.3549+0.1017*Math.log(pPatient.getAge())-0.0503+SSPLINE))));
							}
					}

					if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
					{
						Knudson knudson = new Knudson();
						knudson.fIVC(pPatient, pParameter);
					}

				break;

		}

		//FIVC value
		pParameter.setParameterName("FIVC");
	}

	// 18: FIV1
	public void fIV1(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
		
		// FIV1 uses the FEV1 bands and coefficients, including the age-dependent L for gender 0.
		switch (pPatient.getGender()) {
		
		case 0:
			if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
			{
				Knudson knudson = new Knudson();
				knudson.fIV1(pPatient, pParameter);
			}

			if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
			{
				
				pParameter.setPredictedValue(Math.pow(2.7183,-10.342+2.2196*Math.log(pPatient.getHeigth())+0.0574*Math.log(pPatient.getAge())-0.0708+MSPLINE));
				// L = 0.8866 + 0.085·ln(age) + LSPLINE, as in fEV1 gender 0.
				pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.8866+0.085*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183, -2.3268+0.0798*Math.log(pPatient.getAge())+0.0114+SSPLINE))/(0.8866+0.085*Math.log(pPatient.getAge())+LSPLINE)));

				if (pParameter.getMeasuredValue()>0)
					{
					  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-10.342+2.2196*Math.log(pPatient.getHeigth())+0.0574*Math.log(pPatient.getAge())-0.0708+MSPLINE))),(0.8866+0.085*Math.log(pPatient.getAge())+LSPLINE))-1)/((0.8866+0.085*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,-2.3268+0.0798*Math.log(pPatient.getAge())+0.0114+SSPLINE))));
				}
			}

			if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
			{
				Knudson knudson = new Knudson();
				knudson.fIV1(pPatient, pParameter);
			}
			
		break;

		case 1:
			
			if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
			{
				Knudson knudson = new Knudson();
				knudson.fIV1(pPatient, pParameter);
				
			}

			if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
			{
				
				pParameter.setPredictedValue(Math.pow(2.7183,-9.6987+2.1211*Math.log(pPatient.getHeigth())-0.027*Math.log(pPatient.getAge())-0.0708+MSPLINE));
				// Gender 1 uses the constant L = 1.154 + LSPLINE, as in fEV1.
				pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(1.154+LSPLINE)*Math.pow(2.7183, -2.3765+0.0972*Math.log(pPatient.getAge())+0.0114+SSPLINE))/(1.154+LSPLINE)));

				if (pParameter.getMeasuredValue()>0)
					{
					  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-9.6987+2.1211*Math.log(pPatient.getHeigth())-0.027*Math.log(pPatient.getAge())-0.0708+MSPLINE))),(1.154+LSPLINE))-1)/((1.154+LSPLINE)*(Math.pow(2.7183,-2.3765+0.0972*Math.log(pPatient.getAge())+0.0114+SSPLINE))));
					}
			}

			if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
			{
				Knudson knudson = new Knudson();
				knudson.fIV1(pPatient, pParameter);
			}

		break;

		}
		//FIV1 value
		pParameter.setParameterName("FIV1");
	}

	// 19: FIV1_FIVC
	public void fIV1_FIVC(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
		
		// FIV1/FIVC repeats the FEV1/FVC percent equations and age bands.
		switch (pPatient.getGender()) {
		case 0:
					if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
					{
						Knudson knudson = new Knudson();
						knudson.fIV1_FIVC(pPatient, pParameter);
					}

					if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
					{
						
						// Percent predicted value: the exponential fraction ×100.
						pParameter.setPredictedValue(Math.pow(2.7183,0.7403-0.1595*Math.log(pPatient.getHeigth())-0.0366*Math.log(pPatient.getAge())+0.0106+MSPLINE)*100);
						pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183, -2.9595+0.1156*Math.log(pPatient.getAge())-0.086+SSPLINE))/(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)));

						if (pParameter.getMeasuredValue()>0)
							{
							  
							  // The percent measurement is divided by M and then by 100, giving
							  // the same ratio as comparing it with the percent predicted value.
							  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,0.7403-0.1595*Math.log(pPatient.getHeigth())-0.0366*Math.log(pPatient.getAge())+0.0106+MSPLINE))/100),(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE))-1)/((4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,-2.9595+0.1156*Math.log(pPatient.getAge())-0.086+SSPLINE))));
							}
					}

					if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
					{
						Knudson knudson = new Knudson();
						knudson.fIV1_FIVC(pPatient, pParameter);
					}

				break;

				case 1:
						if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
						{
							Knudson knudson = new Knudson();
							knudson.fIV1_FIVC(pPatient, pParameter);							
						}

						if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
							{
								
								// Gender 1 percent equation, matching fEV1_FVC gender 1.
								pParameter.setPredictedValue(Math.pow(2.7183,0.5506-0.1078*Math.log(pPatient.getHeigth())-0.0544*Math.log(pPatient.getAge())+0.0106+MSPLINE)*100);
								pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(7.032-1.197*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183, -3.2395+0.185*Math.log(pPatient.getAge())-0.086+SSPLINE))/(7.032-1.197*Math.log(pPatient.getAge())+LSPLINE)));

								if (pParameter.getMeasuredValue()>0)
								{
									pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,0.5506-0.1078*Math.log(pPatient.getHeigth())-0.0544*Math.log(pPatient.getAge())+0.0106+MSPLINE)*100)),(7.032-1.197*Math.log(pPatient.getAge())+LSPLINE))-1)/((7.032-1.197*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,-3.2395+0.185*Math.log(pPatient.getAge())-0.086+SSPLINE))));
								}
						}

						if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
							{
								Knudson knudson = new Knudson();
								knudson.fIV1_FIVC(pPatient, pParameter);
							}


				break;

		}

		//FIV1_FIVC Value
		pParameter.setParameterName("FIV1/FIVC");
	}

	// 20: PIF
	public void pIF(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
		// PIF goes wholly to Knudson for genders 0 and 1, with no age split in this class.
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

	// 21: FEV1_VC
	public void fEV1_VC(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
		// FEV1/VC also reuses the FEV1/FVC percent equations and the 3 and 96 year band limits.
		switch (pPatient.getGender()) {
		
		case 0:
			if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
			{
				Knudson knudson = new Knudson();
				knudson.fEV1_VC(pPatient, pParameter);
			}

			if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
			{
				
				// The predicted value is ×100, so the LLN on the next line is also in percent.
				pParameter.setPredictedValue(Math.pow(2.7183,0.7403-0.1595*Math.log(pPatient.getHeigth())-0.0366*Math.log(pPatient.getAge())+0.0106+MSPLINE)*100);
				pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183, -2.9595+0.1156*Math.log(pPatient.getAge())-0.086+SSPLINE))/(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)));

				if (pParameter.getMeasuredValue()>0)
					{
					  // The measurement is expected in percent; dividing by M and then by 100
					  // converts the comparison back to a fraction.
					  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,0.7403-0.1595*Math.log(pPatient.getHeigth())-0.0366*Math.log(pPatient.getAge())+0.0106+MSPLINE))/100),(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE))-1)/((4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,-2.9595+0.1156*Math.log(pPatient.getAge())-0.086+SSPLINE))));
					}
			}

			if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
			{
				Knudson knudson = new Knudson();
				knudson.fEV1_VC(pPatient, pParameter);
			}

		break;
		case 1:

			if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
			{
				Knudson knudson = new Knudson();
				knudson.fEV1_VC(pPatient, pParameter);
			}

			if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
			{
				
				// Gender 1 percent equation, the same as in fEV1_FVC.
				pParameter.setPredictedValue(Math.pow(2.7183,0.5506-0.1078*Math.log(pPatient.getHeigth())-0.0544*Math.log(pPatient.getAge())+0.0106+MSPLINE)*100);
				pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(7.032-1.197*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183, -3.2395+0.185*Math.log(pPatient.getAge())-0.086+SSPLINE))/(7.032-1.197*Math.log(pPatient.getAge())+LSPLINE)));

				if (pParameter.getMeasuredValue()>0)
				{
					pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,0.5506-0.1078*Math.log(pPatient.getHeigth())-0.0544*Math.log(pPatient.getAge())+0.0106+MSPLINE)*100)),(7.032-1.197*Math.log(pPatient.getAge())+LSPLINE))-1)/((7.032-1.197*Math.log(pPatient.getAge())+LSPLINE)*(Math.pow(2.7183,-3.2395+0.185*Math.log(pPatient.getAge())-0.086+SSPLINE))));
				}
			}

			if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
			{
				Knudson knudson = new Knudson();
				knudson.fEV1_VC(pPatient, pParameter);
			}

		break;

		}
		//FEV1_VC value
		pParameter.setParameterName("FEV1/VC");
	}

	// 22: FEV3_FVC
	public void fEV3_FVC(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
			
			// FEV3/FVC has no LMS equation here: the middle band gets a fixed value, and the outer
			// bands go to Knudson.
			switch (pPatient.getGender()) {
			
			case 0:
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
				{
					Knudson knudson = new Knudson();
					knudson.fEV3_FVC(pPatient, pParameter);
				}

				// Ages 3 to under 96 get 95 for both the predicted value and the LLN, and no
				// z-score is written, so an earlier z-score stays.
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
						{
							pParameter.setPredictedValue(95);
							pParameter.setLlnValue(95);
						}

				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
				{
					Knudson knudson = new Knudson();
					knudson.fEV3_FVC(pPatient, pParameter);
				}

			break;

			case 1:
				
				if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
				{
					Knudson knudson = new Knudson();
					knudson.fEV3_FVC(pPatient, pParameter);
				}

				// Gender 1 gets the same fixed 95 for both values.
				if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
						{
							pParameter.setPredictedValue(95);
							pParameter.setLlnValue(95);
				
						}

				if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
				{
					Knudson knudson = new Knudson();
					knudson.fEV3_FVC(pPatient, pParameter);
				}

			break;

			}

		//FEV3_FVC value
		pParameter.setParameterName("FEV3/FVC");
	}

	// 23: EVC
	public void eVC(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
		
		// EVC follows the FVC bands and coefficients.
		switch (pPatient.getGender()) {
		
		case 0:
			if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
			{
				Knudson knudson = new Knudson();
				knudson.eVC(pPatient, pParameter);
			}

			if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
			{
				
				// Same gender-0 equation as fVC, giving predicted = e^(−11.3106 +
				// 2.4135·ln(height) + 0.0865·ln(age) + MSPLINE) once the two constants are
				// combined.
				pParameter.setPredictedValue(Math.pow(2.7183,-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0825+MSPLINE));
				pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.9481+LSPLINE)*Math.pow(2.7183, -2.2963+0.0718*Math.log(pPatient.getAge())-0.0503+SSPLINE))/(0.9481+LSPLINE)));

				if (pParameter.getMeasuredValue()>0)
					{
					  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0825+MSPLINE))),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE)*(Math.pow(2.7183,-2.2963+0.0718*Math.log(pPatient.getAge())-0.0503+SSPLINE))));
					}
			}

			if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
			{
				Knudson knudson = new Knudson();
				knudson.eVC(pPatient, pParameter);
			}

		break;

		case 1:
			
			if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
			{
				Knudson knudson = new Knudson();
				knudson.eVC(pPatient, pParameter);
			}

			if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
			{
				
				// Same gender-1 equation as fVC.
				pParameter.setPredictedValue(Math.pow(2.7183,-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.0833+MSPLINE));
				pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.8236+LSPLINE)*Math.pow(2.7183, -2.3549+0.1017*Math.log(pPatient.getAge())-0.0503+SSPLINE))/(0.8236+LSPLINE)));

				if (pParameter.getMeasuredValue()>0)
					{
					  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.0833+MSPLINE))),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE)*(Math.pow(2.7183,-2.3549+0.1017*Math.log(pPatient.getAge())-0.0503+SSPLINE))));
					}
			}

			if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
			{
				Knudson knudson = new Knudson();
				knudson.eVC(pPatient, pParameter);
			}

		break;

		}
		//EVC value
		pParameter.setParameterName("EVC");
	}

	// 24: IVC
	public void iVC(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
		
		// IVC follows the FVC bands and coefficients.
		switch (pPatient.getGender()) {
		case 0:			
			if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
			{
				Knudson knudson = new Knudson();
				knudson.iVC(pPatient, pParameter);
			}

			if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
			{
				
				// Gender-0 FVC equation, copied here.
				pParameter.setPredictedValue(Math.pow(2.7183,-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0825+MSPLINE));
				pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.9481+LSPLINE)*Math.pow(2.7183, -2.2963+0.0718*Math.log(pPatient.getAge())-0.0503+SSPLINE))/(0.9481+LSPLINE)));

				if (pParameter.getMeasuredValue()>0)
					{
					  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0825+MSPLINE))),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE)*(Math.pow(2.7183,-2.2963+0.0718*Math.log(pPatient.getAge())-0.0503+SSPLINE))));
					}
			}

			if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
			{
				Knudson knudson = new Knudson();
				knudson.iVC(pPatient, pParameter);
			}

		break;
		case 1:
			
			if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
			{
				Knudson knudson = new Knudson();
				knudson.iVC(pPatient, pParameter);
			}

			if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
			{
				
				// Gender-1 FVC equation, copied here.
				pParameter.setPredictedValue(Math.pow(2.7183,-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.0833+MSPLINE));
				pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.8236+LSPLINE)*Math.pow(2.7183, -2.3549+0.1017*Math.log(pPatient.getAge())-0.0503+SSPLINE))/(0.8236+LSPLINE)));

				if (pParameter.getMeasuredValue()>0)
					{
					  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.0833+MSPLINE))),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE)*(Math.pow(2.7183,-2.3549+0.1017*Math.log(pPatient.getAge())-0.0503+SSPLINE))));
					}
			}

			if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
			{
				Knudson knudson = new Knudson();
				knudson.iVC(pPatient, pParameter);
			}

		break;
		
		}
		//IVC value
		pParameter.setParameterName("IVC");
	}

	// 25: IC
	public void iC(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
		// IC goes wholly to Knudson, and the Knudson object is built before the gender is checked.
		Knudson knudson = new Knudson();
		
		switch (pPatient.getGender()) {
		case 0:
			knudson.iC(pPatient, pParameter);
			break;
			// This last case has no break, but no case follows it, so the switch simply ends.
			case 1:
				knudson.iC(pPatient, pParameter);
		}

		//IC value
		pParameter.setParameterName("IC");
	}

	// 26: VC
	public void vC(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
		
		// VC follows the FVC bands and coefficients.
		switch (pPatient.getGender()) {
		case 0:
			if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
			{
				Knudson knudson = new Knudson();
				knudson.vC(pPatient, pParameter);
			}

			if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
			{
				
				// Gender-0 FVC equation, copied here.
				pParameter.setPredictedValue(Math.pow(2.7183,-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0825+MSPLINE));
				pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.9481+LSPLINE)*Math.pow(2.7183, -2.2963+0.0718*Math.log(pPatient.getAge())-0.0503+SSPLINE))/(0.9481+LSPLINE)));

				if (pParameter.getMeasuredValue()>0)
					{
					  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-11.2281+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0825+MSPLINE))),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE)*(Math.pow(2.7183,-2.2963+0.0718*Math.log(pPatient.getAge())-0.0503+SSPLINE))));
					}
			}

			if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
			{
				Knudson knudson = new Knudson();
				knudson.vC(pPatient, pParameter);
			}

		break;
		case 1:
			
			if ((pPatient.getAge() >= 0) && (pPatient.getAge() < 3))
			{
				Knudson knudson = new Knudson();
				knudson.vC(pPatient, pParameter);
			}

			if ((pPatient.getAge() >= 3) && (pPatient.getAge() < 96))
			{
				
				// Gender-1 FVC equation, copied here.
				pParameter.setPredictedValue(Math.pow(2.7183,-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.0833+MSPLINE));
				pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.8236+LSPLINE)*Math.pow(2.7183, -2.3549+0.1017*Math.log(pPatient.getAge())-0.0503+SSPLINE))/(0.8236+LSPLINE)));

				if (pParameter.getMeasuredValue()>0)
					{
					  pParameter.setzScoreValue((Math.pow((pParameter.getMeasuredValue()/(Math.pow(2.7183,-10.403+2.2633*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.0833+MSPLINE))),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE)*(Math.pow(2.7183,-2.3549+0.1017*Math.log(pPatient.getAge())-0.0503+SSPLINE))));
					}
			}

			if ((pPatient.getAge() >= 96) && (pPatient.getAge() <= 99))
			{
				Knudson knudson = new Knudson();
				knudson.vC(pPatient, pParameter);
			}

		break;

		}

		//VC value
		pParameter.setParameterName("VC");
	}

	// 27: ERV
	public void eRV(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
		// ERV goes wholly to Knudson for genders 0 and 1.
		Knudson knudson = new Knudson();
		
		switch (pPatient.getGender()) {
		case 0:
			knudson.eRV(pPatient, pParameter);
			break;
			// As in iC, the missing break on the last case has no effect.
			case 1:
				knudson.eRV(pPatient, pParameter);
		}

		//ERV value
		pParameter.setParameterName("ERV");
	}

	// 35: MVV
	public void mVV(Patient pPatient, SpiroParameter pParameter) throws Exception
	{		
		// MVV goes wholly to Knudson; other genders only get the name.
		Knudson knudson = new Knudson();

		switch (pPatient.getGender()) {
		case 0:
			knudson.mVV(pPatient, pParameter);
			break;
		case 1:
			knudson.mVV(pPatient, pParameter);
			break;

		}
		//MVV value
		pParameter.setParameterName("MVV");
	}

	// 36: PEF60
	public void pEF60(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
		// PEF60 goes wholly to Knudson for genders 0 and 1.
		Knudson knudson = new Knudson();
		
		switch (pPatient.getGender()) {
		
		case 0:
			knudson.pEF60(pPatient, pParameter);
			break;
			
		case 1:
			knudson.pEF60(pPatient, pParameter);
			break;

		}
		//PEF60 value
		pParameter.setParameterName("PEF60");

	}

	// 37: PIF60
	public void pIF60(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
		// PIF60 goes wholly to Knudson for genders 0 and 1.
		Knudson knudson = new Knudson();
		
		switch (pPatient.getGender()) {
		
		case 0:
			knudson.pIF60(pPatient, pParameter);
			break;
		case 1:
			knudson.pIF60(pPatient, pParameter);
			break;

		}

		//PIF60 value
		pParameter.setParameterName("PIF60");

	}

	//38: ELA
	// Scans ages 25..100 in 0.1 steps for the one whose equation best matches the measured value
	public void eLA(Patient pPatient, SpiroParameter pParameter) throws Exception
	{
		// Holds the distance for the current candidate age.
		double CurrVal = 0;
		// Starts high so that the first candidate with a finite distance below it becomes the best
		// so far.
		double MinVal = 1000000;
		// Best candidate age found so far; it stays 0 if no candidate ever beats the starting
		// distance.
		double MinAgeVal = 0;
		
		// The age search works only for genders 0 and 1, each with its own FEV1 coefficients and
		// spline polynomial.
		switch (pPatient.getGender()) {

		case 0:
			// Only patients aged 25 to 95 get a result; outside that range the predicted value is
			// left unchanged.
			if ((pPatient.getAge() >= 25) && (pPatient.getAge() <= 95))
			{
				// Candidate ages run from 25 toward 100 by repeated addition of 0.1, so they carry
				// binary rounding; for example, the second candidate may be 25.099999… rather than
				// exactly 25.1.
				for (double ageVALUE = 25; ageVALUE <= 100; ageVALUE = ageVALUE + 0.1)
				{
					// This rearranges the FEV1 equation for ln(age): (ln(measured) - a -
					// b·ln(height) - d - M(age))/c, where a polynomial in age/100 stands in for
					// MSPLINE. Since M depends on the candidate age, the code searches for a match
					// instead of solving directly.
					double valformula = (Math.log(pParameter.getMeasuredValue())+10.342+0.0708-2.2196*Math.log(pPatient.getHeigth())-(0.3901-1.0579*(ageVALUE/100)+1.4743*(ageVALUE/100)*(ageVALUE/100)-2.1007*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)-0.1215*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)+0.8873*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)))/0.0574;
					// The candidate's own ln(age) is compared with the age implied by the
					// measurement.
					double Y = Math.log(ageVALUE);

					// The absolute gap between the two log-ages measures how well this candidate
					// fits.
					CurrVal = Math.abs(Y-valformula);

					// The strict < keeps the earliest candidate when two gaps are equal. NaN gaps
					// never pass, and neither do infinite ones. For example, a measurement of 0
					// gives ln(0) = −Infinity, every gap is infinite, and the result stays 0.
					if (CurrVal < MinVal)
					{
						MinVal = CurrVal;
						MinAgeVal = ageVALUE;
					}
				}

				
				// The best-fitting age is stored in the predicted-value slot; the LLN and z-score
				// are not touched.
				pParameter.setPredictedValue(MinAgeVal);
						 

			}

		break;

		// Gender 1 repeats the search with the fEV1 gender-1 coefficients.
		case 1:
			
			if ((pPatient.getAge() >= 25) && (pPatient.getAge() <= 95))
			{
				// Same candidate range and step as gender 0.
				for (double ageVALUE = 25; ageVALUE <= 100; ageVALUE = ageVALUE + 0.1)
				{
					// The constants 9.6987 and 2.1211 and the divisor −0.027 are the fEV1 gender-1
					// terms. A fifth-degree polynomial in age/100 again takes the place of
					// MSPLINE. Because the divisor is negative, a measurement of 0 gives +Infinity
					// here, and the result is still 0.
					double valformula = (Math.log(pParameter.getMeasuredValue())+9.6987+0.0708-2.1211*Math.log(pPatient.getHeigth())-(0.0552+1.6029*(ageVALUE/100)-6.48449*(ageVALUE/100)*(ageVALUE/100)+10.27228*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)-9.86298*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)+3.88024*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)))/-0.027;
					double Y = Math.log(ageVALUE);

					// The same absolute log-age gap as gender 0.
					CurrVal = Math.abs(Y - valformula);

					if (CurrVal < MinVal)
					{
						MinVal = CurrVal;
						MinAgeVal = ageVALUE;
					}

				}

				
				// Stores the best candidate age as the predicted value, leaving the LLN and
				// z-score as they were.
				pParameter.setPredictedValue(MinAgeVal);

			}
		break;
		}

		//ELA Value
		pParameter.setParameterName("ELA");

	}

}
