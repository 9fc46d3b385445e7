/*
 * Turns one patient and one numeric spirometry code into a predicted value, and for most
 * parameters a lower limit of normal (LLN) and a z-score, all written straight into the given
 * SpiroParameter. getLocalValue maps the code to one per-parameter method. Each of those switches
 * on gender, then tests age bands in turn: under-19 equations are mostly power laws in height,
 * ages 19 to 69 use linear height-and-age equations, and 70 to 99 goes to a fresh Knudson object.
 * Apart from lung age, each computed predicted value is overwritten by the shared ethnic
 * correction before the z-score is derived from it. FEV1/FEV6, FEV3/FVC, IC, ERV, MVV and lung age
 * set only the predicted value, as do the under-19 FEV1/VC branches.
 */
package com.zalsaren.smartone.mirPredictedValues;

import com.zalsaren.smartone.GlobalAPP;
import com.zalsaren.smartonesdk.Patient;
import com.zalsaren.smartonesdk.SpiroParameter;

/**
 * Predicted values, lower limits of normal (LLN) and z-scores for one zalsaren parameter. Bands
 * are picked by patient gender (0 or 1) and age: 0–18 and 19–69 are computed here, and 70–99 is
 * handed to a Knudson instance. Every method writes its results into the SpiroParameter it is
 * given and returns nothing.
 */
public class Barcellona_Zapletal implements iPredicted {

	/**
	 * One correction object is created per instance and reused by every method. It is called right
	 * after each raw predicted value is stored, and its return value overwrites that value, so any
	 * later getPredictedValue in the same branch sees the corrected figure. eLA uses its separate
	 * ethnicGroupCorrectionELA on the measured value instead.
	 */
	private ATSEthnicCorrection MIR_ATS_EthnicCorrection=new ATSEthnicCorrection();
	
	/**
	 * Routes by getCODE to the method for that parameter. Each case calls exactly one method and
	 * breaks, so the methods never chain. Codes without a case (below 1, 6 to 9, 16, 28 to 34,
	 * above 38) reach the default and leave the parameter untouched, including its name.
	 */
	@Override
	public void getLocalValue(Patient LocalPatient, SpiroParameter LocalParameter)throws Exception {
		int PredictedCode=LocalParameter.getCODE();
		
		// The code is read from the parameter itself, so the same SpiroParameter both selects the
		// equations and receives the results.
		switch(PredictedCode){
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
			fEV1_FVC(LocalPatient,LocalParameter);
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
			fEV3_FVC(LocalPatient,LocalParameter);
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
		// An unknown code is not treated as an error: nothing is written and nothing is thrown
		// from here.
		default:
			break;
		}
	}
	

	/**
	 * FVC. The three age bands are separate ifs rather than an else-if chain, but their ranges
	 * don't overlap, so at most one runs. A gender other than 0 or 1, or an age below 0 or above
	 * 99, matches nothing. Then only the name is written, and predicted, LLN and z-score keep
	 * whatever they held before.
	 */
	public void fVC(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				// 1/Math.log(10) * Math.log(h) is log10(h), so the value is 10^(−2.9236 +
				// 2.936·log10 h) = 10^−2.9236 · h^2.936, divided by 1000. Example, height 140:
				// log10 140 ≈ 2.1461, the exponent is ≈ 3.3774, and 10^3.3774 ≈ 2385, giving about
				// 2.385 before ethnic correction.
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue(	(Math.pow(10,
							-2.9236
							+ 2.936
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000);
					
					// The raw value has to be stored first because the parameter object itself is
					// what ethnicGroupCorrection receives. The z-score below then divides by this
					// corrected value.
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));

					// The limit is recomputed from the raw equation with 0.0624 taken off the
					// exponent, which scales the uncorrected prediction by 10^−0.0624 ≈ 0.866. It
					// does not read back the corrected predicted value. For height 140 that is
					// about 2.385 × 0.866 ≈ 2.065.
					pParameter.setLlnValue((Math.pow(10,
							-2.9236
							+ 2.936
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.0624))/1000);
					
					// A measured value of 0 or less counts as not measured: the z-score is skipped
					// and keeps its previous value. The scale predicted·(1 − 10^−0.0624) is the
					// gap between the prediction and 0.866 of it, so a measurement on that
					// fraction scores −1.645. Example, predicted 2.385 and measured 2.0: (−0.385 ×
					// 1.645) / (2.385 × 0.134) ≈ −1.98.
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(pParameter.getPredictedValue()*(1-Math.pow(10, -0.0624))));
					}
				}
				// The adult prediction is linear: −6.055 + 0.0678·height − 0.0147·age. For height
				// 175 and age 40 it is 11.865 − 6.055 − 0.588 = 5.222. An age of exactly 19 lands
				// here, since the band above stops below 19.
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(	
							(-6.055
							+ 0.0678
							* pPatient.getHeigth()
							- 0.0147
							* pPatient.getAge()));
						
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
							
					// Here the limit comes from the corrected prediction. 0.87185 equals 1.645 ×
					// 0.53, the z-score divisor below, so a measurement exactly on the limit
					// scores −1.645. With predicted 5.222 the limit is 4.350.
					pParameter.setLlnValue(pParameter.getPredictedValue()-0.87185);
					
					if(pParameter.getMeasuredValue()>0){
						// A fixed spread of 0.53 replaces the percentage scale of the under-19
						// band. Measured 4.5 against predicted 5.222 gives (4.5 − 5.222) / 0.53 ≈
						// −1.36.
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/0.53);
					}
				}
				// From 70 to 99 inclusive, a new Knudson instance does the whole computation on
				// the same two objects; nothing from the branches above runs for these ages. The
				// name set at the end of this method is written after Knudson returns, so it is
				// the one that stays.
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fVC(pPatient,pParameter);
				}
				
				break;
				
				//GENDER FEMALE
			case 1:
				// Female under-19 FVC keeps the same power-law shape with its own coefficients.
				// Its limit drops the exponent by 0.0894, so the LLN is about 0.814 × the
				// uncorrected prediction.
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue(	(Math.pow(10,
							-2.704
							+ 2.8181
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000);
					
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					// This limit also ignores the ethnic correction applied just above; only
					// predicted and z-score reflect it.
					pParameter.setLlnValue((Math.pow(10,
							-2.704
							+ 2.8181
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.0894))/1000);
					
					if(pParameter.getMeasuredValue()>0){
						// The z scale is predicted·(1 − 10^−0.0894) ≈ 0.186·predicted, wider than
						// the male 0.134, so the same shortfall gives a smaller magnitude here.
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(pParameter.getPredictedValue()*(1-Math.pow(10, -0.0894))));
					}
				}
				// Female adult equation: −2.825 + 0.0454·height − 0.0211·age. For height 162 and
				// age 50 it is 7.3548 − 2.825 − 1.055 = 3.475. The limit offset below, 0.662935,
				// is 1.645 × 0.403, the divisor of the z-score.
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(-2.825
							+ 0.0454 * pPatient.getHeigth()-0.0211*pPatient.getAge()));
					
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
							
					pParameter.setLlnValue(pParameter.getPredictedValue()-0.662935);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/0.403);
					}
				}
				// Same hand-off as the male branch; the Knudson call receives the patient and
				// parameter unchanged.
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fVC(pPatient, pParameter);
				}
				
				
				break;
		}
		// The name is set after the switch on every path, including when no band or gender matched
		// and the values were left unchanged.
		pParameter.setParameterName("FVC");
	}

	/**
	 * FEV1 has the same layout as fVC. Its under-19 equations are copied as numerators into
	 * fEV1_FEV6, fIV1 and fEV1_VC, and its adult equations are solved for age in eLA. Each copy is
	 * a separate literal, so a coefficient change here has to be repeated in each place.
	 */
	public void fEV1(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					// Male example, height 140: the exponent is −2.8652 + 2.8729 × 2.1461 ≈
					// 3.3004, giving about 1.997 before correction.
					pParameter.setPredictedValue((Math.pow(10,
							-2.8652
							+ 2.8729
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					// Dropping 0.0760 from the exponent multiplies by about 0.839, so for height
					// 140 the limit is about 1.676.
					pParameter.setLlnValue((Math.pow(10,
							-2.8652
							+ 2.8729
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.0760))/1000);
					
					// The z scale is predicted × (1 − 0.839) ≈ 0.161 × predicted.
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(pParameter.getPredictedValue()*(1-Math.pow(10, -0.0760))));
					}
				}
				// Adult male: −3.837 + 0.0499·height − 0.0211·age. Height 175, age 40 gives 8.7325
				// − 3.837 − 0.844 = 4.0515. The limit subtracts 0.7238 = 1.645 × 0.44, giving
				// 3.328.
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(-3.837
							+ 0.0499 * pPatient.getHeigth()-0.0211*pPatient.getAge()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
			
					pParameter.setLlnValue(pParameter.getPredictedValue()-0.7238);

					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/0.44);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fEV1(pPatient, pParameter);
				}
				
				break;
				
				//GENDER FEMALE
			case 1:
				// Female under-19 FEV1 drops 0.0966 from the exponent for the limit, a factor of
				// about 0.800.
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue((Math.pow(10,
							-2.6056
							+ 2.7413
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					// As in every under-19 power-law branch, the limit is built from the raw
					// equation, not from the corrected predicted value.
					pParameter.setLlnValue((Math.pow(10,
							-2.6056
							+ 2.7413
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.0966))/1000);

					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(pParameter.getPredictedValue()*(1-Math.pow(10, -0.0966))));
					}
				}
				// Female adult: −1.232 + 0.0317·height − 0.025·age. Height 162, age 50 gives
				// 5.1354 − 1.232 − 1.25 = 2.653. The limit subtracts 0.505015 = 1.645 × 0.307,
				// giving about 2.148.
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(-1.232
							+ 0.0317 * pPatient.getHeigth()-0.0250*pPatient.getAge()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
							
					pParameter.setLlnValue(pParameter.getPredictedValue()-0.505015);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/0.307);
					}
				}
				// Ages 70 to 99 are fully delegated; no value computed in this method survives for
				// them except the name.
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fEV1(pPatient, pParameter);
				}
				
				
				break;
		}
		pParameter.setParameterName("FEV1");
	}

	/**
	 * Peak flow. Unlike the volumes, the under-19 power law here is not divided by 1000, and both
	 * genders use identical coefficients in that band; only the adult equations differ. pIF, pEF60
	 * and pIF60 reuse these same numbers.
	 */
	public void pEF(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					// Height 140: the exponent is −4.3722 + 2.3422 × 2.1461 ≈ 0.6545, so predicted
					// ≈ 4.51. The limit factor 10^−0.1434 ≈ 0.719 gives about 3.24.
					pParameter.setPredictedValue(Math.pow(10,
							-4.3722
							+ 2.3422
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())));
	
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					// The limit is again taken from the uncorrected equation, in the same unit as
					// the prediction since neither is divided by 1000.
					pParameter.setLlnValue((Math.pow(10,
							-4.3722
							+ 2.3422
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.1434)));
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(pParameter.getPredictedValue()*(1-Math.pow(10, -0.1434))));
					}
				}
				// Adult male: −5.773 + 0.0945·height − 0.0209·age. Height 175, age 40 gives
				// 16.5375 − 5.773 − 0.836 = 9.9285. The limit subtracts 2.41815 = 1.645 × 1.47,
				// the divisor below.
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(-5.773
							+ 0.0945 * pPatient.getHeigth()-0.0209*pPatient.getAge()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
			
					pParameter.setLlnValue(pParameter.getPredictedValue()-2.41815);

					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/1.47);
					}
				}
				// Knudson's pEF handles 70 to 99 here; pEF60 and pIF60 call their own Knudson
				// counterparts rather than this one.
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.pEF(pPatient, pParameter);
				}
				
				break;
				
				//GENDER FEMALE
			case 1:
				// Literally the same under-19 computation as the male branch, so a coefficient
				// change must be made in both places.
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue(Math.pow(10,
							-4.3722
							+ 2.3422
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())));
	
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue((Math.pow(10,
							-4.3722
							+ 2.3422
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.1434)));
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/((pParameter.getPredictedValue()*(1-Math.pow(10, -0.1434)))));
					}
				}
				// Female adult: 0.35 + 0.0448·height − 0.0304·age. Height 162, age 50 gives 0.35 +
				// 7.2576 − 1.52 = 6.088. The limit offset 1.7108 is 1.645 × 1.04.
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(0.35+ 0.0448 * pPatient.getHeigth()-0.0304*pPatient.getAge()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					pParameter.setLlnValue(pParameter.getPredictedValue()-1.7108);

					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/1.04);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.pEF(pPatient, pParameter);	
				}
				
				
				break;
		}
		pParameter.setParameterName("PEF");
	}

	/**
	 * FEF75. The under-19 power law is shared by both genders and is not divided by 1000; the
	 * adults have separate linear equations.
	 */
	public void fEF75(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				// The limit drops 0.1748 from the exponent, a factor of about 0.668, the largest
				// drop of the under-19 flows in this class, so the normal band reaches about a
				// third below the prediction.
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue(Math.pow(10,
							-4.5808
							+ 2.2116
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));

					pParameter.setLlnValue((Math.pow(10,
							-4.5808
							+ 2.2116
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.1748)));
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/((pParameter.getPredictedValue()*(1-Math.pow(10, -0.1748)))));
					}
				}
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					// Adult male: −1.34 + 0.0261·height − 0.026·age. Height 175, age 40 gives
					// 4.5675 − 1.34 − 1.04 = 2.1875. The offset 1.2831 is 1.645 × 0.78, the z
					// divisor.
					pParameter.setPredictedValue(
							(-1.34 +0.0261
							* pPatient.getHeigth()-0.026*pPatient.getAge()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue(pParameter.getPredictedValue()-1.2831000000000001);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/0.78);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fEF75(pPatient, pParameter);;
				}
				break;
				
				//GENDER FEMALE
			case 1:
				// Same coefficients as the male under-19 branch, so the gender makes no difference
				// below 19.
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue(Math.pow(10,
							-4.5808
							+ 2.2116
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));

					pParameter.setLlnValue((Math.pow(10,
							-4.5808
							+ 2.2116
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.1748)));
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(pParameter.getPredictedValue()*(1-Math.pow(10, -0.1748))));
					}
				}
				// Female adult: 1.11 + 0.0105·height − 0.025·age. Height 162, age 50 gives 1.701 +
				// 1.11 − 1.25 = 1.561.
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(1.11 +0.0105* pPatient.getHeigth()-0.0250*pPatient.getAge()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
			
					// 1.13505 = 1.645 × 0.69, with 0.69 being the z-score divisor below.
					pParameter.setLlnValue(pParameter.getPredictedValue()-1.13505);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/0.69);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fEF75(pPatient, pParameter);;
				}
	
				break;
		}
		pParameter.setParameterName("FEF75");
	}

	/**
	 * FEF25–75. The under-19 equations are shared by both genders; the adult male branch uses a
	 * spread of exactly 1.
	 */
	public void fEF2575(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					// The exponent drop of 0.1492 gives a limit factor of about 0.709.
					pParameter.setPredictedValue(Math.pow(10,
							-4.6651
							+ 2.3588
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue((Math.pow(10,
							-4.6651
							+ 2.3588
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.1492)));
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/((pParameter.getPredictedValue()*(1-Math.pow(10, -0.1492)))));
					}
				}
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					// Adult male: −1.157 + 0.0392·height − 0.043·age. Height 175, age 40 gives
					// 6.86 − 1.157 − 1.72 = 3.983. The limit is predicted − 1.645, because the
					// spread is 1.
					pParameter.setPredictedValue(
							(-1.157 +0.0392
							* pPatient.getHeigth()-0.0430*pPatient.getAge()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					
					pParameter.setLlnValue(pParameter.getPredictedValue()-1.645);
					
					if(pParameter.getMeasuredValue()>0){
						// Dividing by 1 leaves the z-score equal to the raw difference: measured
						// 3.0 against 3.983 gives −0.983.
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/1);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fEF2575(pPatient, pParameter);;
				}
				break;
				
				//GENDER FEMALE
			case 1:
				// Identical to the male under-19 branch.
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue(Math.pow(10,
							-4.6651
							+ 2.3588
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
				
					pParameter.setLlnValue((Math.pow(10,
							-4.6651
							+ 2.3588
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.1492)));
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/((pParameter.getPredictedValue()*(1-Math.pow(10, -0.1492)))));
					}
				}
				// Female adult: 1.1055 + 0.023·height − 0.0456·age. Height 162, age 50 gives 3.726
				// + 1.1055 − 2.28 = 2.5515. The offset 1.1186 is 1.645 × 0.68, the z divisor.
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(1.1055 +0.0230
							* pPatient.getHeigth()-0.0456*pPatient.getAge()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					pParameter.setLlnValue(pParameter.getPredictedValue()-1.1186);
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/0.68);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fEF2575(pPatient, pParameter);;
				}
				
				break;
		}
		pParameter.setParameterName("FEF2575");
	}

	/**
	 * FEV1/FVC as a percentage. The under-19 equation is linear in height only and the same for
	 * both genders. The adult male equation uses only age, and the adult female one uses age and
	 * weight, not height.
	 */
	public void fEV1_FVC(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					// Height 140 gives 90.6043 − 5.7456 ≈ 84.86.
					pParameter.setPredictedValue(90.6043 -0.04104 * pPatient.getHeigth());
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
				
					// The limit is the uncorrected equation minus 9.08, about 75.78 for height
					// 140, independent of the ethnic correction.
					pParameter.setLlnValue(90.6043 -0.04104 * pPatient.getHeigth()-9.08);
				
					if(pParameter.getMeasuredValue()>0){
						// Multiplying by 1.645 and dividing by 9.08 is the same as dividing by
						// about 5.52, so a measurement 9.08 below the prediction scores −1.645.
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(9.08));
					}
				}
				
				// Adult male: 85.58 − 0.1902·age. Age 40 gives 77.97. The limit subtracts 8.8172 =
				// 1.645 × 5.36, giving about 69.16.
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(85.58 -0.1902 * pPatient.getAge()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue(pParameter.getPredictedValue()-8.817200000000001);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/(5.36));
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fEV1_FVC(pPatient, pParameter);
				}				
				
				break;
				
				//GENDER FEMALE
			case 1:
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue(90.6043 -0.04104 * pPatient.getHeigth());
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue(90.6043 -0.04104 * pPatient.getHeigth()-9.08);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(9.08));
					}
				}
				
				// Adult female: 94.88 − 0.224·age − 0.1126·weight. Age 50, weight 60 gives 94.88 −
				// 11.2 − 6.756 = 76.92. The offset 8.73495 below is 1.645 × 5.31.
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(94.88-0.224*pPatient.getAge()-0.1126*pPatient.getWeigth()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					// Unlike the under-19 branch, the limit here follows the corrected prediction.
					pParameter.setLlnValue(pParameter.getPredictedValue()-8.73495);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/(5.31));
					}
				}
				// The 70-to-99 hand-off uses Knudson's FEV1/FVC method with the same objects.
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fEV1_FVC(pPatient, pParameter);
				}				
				
				break;
		}
		pParameter.setParameterName("FEV1/FVC");
	}

	/**
	 * FEV6. The equations and male limits are the same numbers as in fVC; the female adult limit
	 * offset is written here as 0.66092.
	 */
	public void fEV6(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				// With height 140 this matches fVC's under-19 male result, about 2.385 before
				// correction.
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue((Math.pow(10,
							-2.9236
							+ 2.936
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue((Math.pow(10,
							-2.9236
							+ 2.936
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.0624))/1000);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(pParameter.getPredictedValue()*(1-Math.pow(10, -0.0624))));
					}
				}
				
				// Height 175, age 40 again gives 5.222, and a limit of 4.350 after subtracting
				// 0.87185.
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(-6.055
							+ 0.0678 * pPatient.getHeigth()-0.0147*pPatient.getAge()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
							
					pParameter.setLlnValue(pParameter.getPredictedValue()-0.87185);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/0.53);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fEV6(pPatient, pParameter);
				}				
				
				break;
				
				//GENDER FEMALE
			case 1:
				// Female under-19 FEV6 drops the exponent by 0.0894, a limit factor of about
				// 0.814.
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue((Math.pow(10,
							-2.704
							+ 2.8181
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue((Math.pow(10,
							-2.704
							+ 2.8181
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.0894))/1000);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(pParameter.getPredictedValue()*(1-Math.pow(10, -0.0894))));
					}
				}
				
				// Height 162, age 50 gives 3.475 before correction.
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(-2.825
							+ 0.0454 * pPatient.getHeigth()-0.0211*pPatient.getAge()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
							
					// Subtracting 0.66092 from the corrected prediction gives the female adult
					// LLN, about 2.814 for 3.475.
					pParameter.setLlnValue(pParameter.getPredictedValue()-0.66092);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/0.403);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fEV6(pPatient, pParameter);
				}				
				
				break;
		}
		pParameter.setParameterName("FEV6");
	}

	/**
	 * FEV3. Both bands are linear, and the under-19 band uses age as well as height. No power law
	 * appears here, so the limits in both bands follow the corrected prediction.
	 */
	public void fEV3(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					// Male under-19: 0.066·age + 0.05197·height − 5.531. Age 15, height 170 gives
					// 0.99 + 8.8349 − 5.531 = 4.294.
					pParameter.setPredictedValue(0.066*pPatient.getAge()+0.05197 * pPatient.getHeigth()-5.531);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					// The offset 0.968905 is 1.645 × 0.589, the z divisor below.
					pParameter.setLlnValue(pParameter.getPredictedValue()-0.9689049999999999);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/(0.589));
					}			
				}
				// Adult male: 0.0535·height − 0.0271·age − 3.512. Height 175, age 40 gives 9.3625
				// − 1.084 − 3.512 = 4.7665. The limit offset 0.965615 is 1.645 × 0.587.
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(0.0535 * pPatient.getHeigth()
							-0.0271*pPatient.getAge()-3.512);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue(pParameter.getPredictedValue()-0.965615);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/(0.587));
					}			
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fEV3(pPatient, pParameter);
				}				
				
				break;
				
				//GENDER FEMALE
			case 1:
				// Female under-19: 0.086·age + 0.033·height − 3.417. Age 15, height 160 gives 1.29
				// + 5.28 − 3.417 = 3.153. The offset 0.83895 is 1.645 × 0.51.
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue(0.0860 * pPatient.getAge() 
					+ 0.033 * pPatient.getHeigth()- 3.417);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue(pParameter.getPredictedValue()-0.83895);

					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/0.510);
					}
				}
				// Female adult: 0.0442·height − 0.0257·age − 2.745. Height 162, age 50 gives
				// 7.1604 − 1.285 − 2.745 = 3.130. The offset 0.5922 is 1.645 × 0.36.
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(0.0442 * pPatient.getHeigth()-0.0257*pPatient.getAge()-2.745);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
											
					pParameter.setLlnValue(pParameter.getPredictedValue()-0.5922);

					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/0.360);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fEV3(pPatient, pParameter);
				}				
				
				break;
		}
		pParameter.setParameterName("FEV3");
	}

	/**
	 * FEV1/FEV6 as a percentage, built by dividing the fEV1 equation by the fVC/fEV6 equation for
	 * the same band. Each side is passed through GlobalAPP.round with argument 2 before the
	 * division, and only the quotient gets the ethnic correction. No limit or z-score is set, so
	 * any earlier ones stay on the parameter.
	 */
	public void fEV1_FEV6(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					// Height 140: FEV1 ≈ 1.997 over FEV6 ≈ 2.385, times 100, is roughly 84.
					pParameter.setPredictedValue((GlobalAPP.round((Math.pow(10,
							-2.8652
							+ 2.8729
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000,2))/(GlobalAPP.round((Math.pow(10, -2.9236+2.936 *(1/Math.log(10)) *Math.log(pPatient.getHeigth())))/1000,2))*100);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
				}
				
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					// Height 175, age 40: 4.0515 over 5.222, times 100, is about 77.6.
					pParameter.setPredictedValue((GlobalAPP.round((-3.837
						+ 0.0499 * pPatient.getHeigth()-0.0211*pPatient.getAge()),2))/(GlobalAPP.round((-6.055+ 0.0678 * pPatient.getHeigth()-0.0147*pPatient.getAge()),2))*100);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fEV1_FEV6(pPatient, pParameter);
				}
				
				break;
				
				//GENDER FEMALE
			case 1:
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					// The female under-19 FEV1 and FVC power laws are used, both divided by 1000
					// before rounding.
					pParameter.setPredictedValue((GlobalAPP.round((Math.pow(10,
							-2.6056
							+ 2.7413
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000,2))/(GlobalAPP.round((Math.pow(10, -2.704 + 2.8181 * (1/Math.log(10)) *Math.log(pPatient.getHeigth())))/1000,2))*100);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
				}
				// Height 162, age 50: 2.653 over 3.475, times 100, is about 76.4.
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue((GlobalAPP.round((-1.232
						+ 0.0317 * pPatient.getHeigth()-0.0250*pPatient.getAge()),2))/(GlobalAPP.round((-2.825+ 0.0454 * pPatient.getHeigth()-0.0211*pPatient.getAge()),2))*100);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fEV1_FEV6(pPatient, pParameter);
				}				
				
				break;
		}
		pParameter.setParameterName("FEV1/FEV6");
	}

	/**
	 * FEF25. The under-19 power law is shared by both genders, with a limit factor 10^−0.1408 ≈
	 * 0.723; the adult equations are gender-specific.
	 */
	public void fEF25(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					// Height 140: the exponent is −4.0164 + 2.1541 × 2.1461 ≈ 0.6065, so predicted
					// ≈ 4.04.
					pParameter.setPredictedValue(Math.pow(10,
							-4.0164
							+ 2.1541
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue((Math.pow(10,
							-4.0164
							+ 2.1541
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.1408)));
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/((pParameter.getPredictedValue()*(1-Math.pow(10, -0.1408)))));
					}
				}				
				
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					// Adult male: −0.47 + 0.0546·height − 0.029·age. Height 175, age 40 gives
					// 9.555 − 0.47 − 1.16 = 7.925. The limit offset 2.81295 is 1.645 × 1.71.
					pParameter.setPredictedValue(-0.47+ 0.0546 * pPatient.getHeigth()-0.029*pPatient.getAge());
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue(pParameter.getPredictedValue()-2.81295);

					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/1.71);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fEF25(pPatient, pParameter);
				}
				
				break;
				
				//GENDER FEMALE
			case 1:
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue(Math.pow(10,
							-4.0164
							+ 2.1541
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					pParameter.setLlnValue((Math.pow(10,
							-4.0164
							+ 2.1541
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.1408)));
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/((pParameter.getPredictedValue()*(1-Math.pow(10, -0.1408)))));
					}
				}		
				
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					// Adult female: 1.6 + 0.0322·height − 0.025·age. Height 162, age 50 gives
					// 5.2164 + 1.6 − 1.25 = 5.566. The limit offset 2.22075 is 1.645 × 1.35.
					pParameter.setPredictedValue(1.6+ 0.0322 * pPatient.getHeigth()-0.025*pPatient.getAge());
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue(pParameter.getPredictedValue()-2.2207500000000002);

					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/1.35);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fEF25(pPatient, pParameter);
				}				
				
				break;
		}
		pParameter.setParameterName("FEF25");
	}

	/**
	 * FEF50. The under-19 power law is shared by both genders, with a limit factor 10^−0.1378 ≈
	 * 0.728.
	 */
	public void fEF50(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					// Height 140: the exponent is −4.2168 + 2.1771 × 2.1461 ≈ 0.4555, so predicted
					// ≈ 2.85.
					pParameter.setPredictedValue(Math.pow(10,
							-4.2168
							+ 2.1771
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue((Math.pow(10,
							-4.2168
							+ 2.1771
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.1378)));
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/((pParameter.getPredictedValue()*(1-Math.pow(10, -0.1378)))));
					}
				}				
				
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					// Adult male: −2.4 + 0.0517·height − 0.0397·age. Height 175, age 40 gives
					// 9.0475 − 2.4 − 1.588 = 5.0595.
					pParameter.setPredictedValue(-2.4+ 0.0517 * pPatient.getHeigth()-0.0397*pPatient.getAge());
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					pParameter.setLlnValue(pParameter.getPredictedValue()-2.1385);
					
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/1.34);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fEF50(pPatient, pParameter);
				}
				
				break;
				
				//GENDER FEMALE
			case 1:
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue(Math.pow(10,
							-4.2168
							+ 2.1771
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue((Math.pow(10,
							-4.2168
							+ 2.1771
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.1378)));
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/((pParameter.getPredictedValue()*(1-Math.pow(10, -0.1378)))));
					}
				}				
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					// Adult female: 1.615 + 0.0242·height − 0.0418·age. Height 162, age 50 gives
					// 3.9204 + 1.615 − 2.09 = 3.445. The offset 1.521625 is 1.645 × 0.925.
					pParameter.setPredictedValue(
							(1.615+ 0.0242 * pPatient.getHeigth()-0.0418*pPatient.getAge()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue(pParameter.getPredictedValue()-1.521625);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/0.925);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fEF50(pPatient, pParameter);
				}
				
				break;
		}
		pParameter.setParameterName("FEF50");
	}

	/**
	 * FIVC. Every equation, limit offset and divisor matches fVC branch for branch; only the
	 * Knudson method called and the name differ.
	 */
	public void fIVC(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue((Math.pow(10,
							-2.9236
							+ 2.936
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue((Math.pow(10,
							-2.9236
							+ 2.936
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.0624))/1000);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(pParameter.getPredictedValue()*(1-Math.pow(10, -0.0624))));
					}
				}				
				
				// Height 175, age 40 gives 5.222, and a limit of 4.350, as in fVC.
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(-6.055
							+ 0.0678 * pPatient.getHeigth()-0.0147*pPatient.getAge()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue(pParameter.getPredictedValue()-0.87185);

					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/0.53);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fIVC(pPatient, pParameter);
				}				
				
				break;
				
				//GENDER FEMALE
			case 1:
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue((Math.pow(10,
							-2.704
							+ 2.8181
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue((Math.pow(10,
							-2.704
							+ 2.8181
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.0894))/1000);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(pParameter.getPredictedValue()*(1-Math.pow(10, -0.0894))));
					}
				}				
				
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(-2.825
							+ 0.0454 * pPatient.getHeigth()-0.0211*pPatient.getAge()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue(pParameter.getPredictedValue()-0.662935);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/0.403);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fIVC(pPatient, pParameter);
				}				
				
				break;
		}
		pParameter.setParameterName("FIVC");
	}

	/**
	 * FIV1 mirrors fEV1 in all four computed branches. Ages 70 to 99 go to Knudson's fIV1.
	 */
	public void fIV1(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue((Math.pow(10,
							-2.8652
							+ 2.8729
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue((Math.pow(10,
							-2.8652
							+ 2.8729
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.0760))/1000);
					
					if(pParameter.getMeasuredValue()>0){
						// The exponent written 0.076 here is the same value as the 0.0760 used for
						// the limit above, so the z scale stays consistent with it.
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(pParameter.getPredictedValue()*(1-Math.pow(10, -0.076))));
					}
				}				
				
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(-3.837
							+ 0.0499 * pPatient.getHeigth()-0.0211*pPatient.getAge()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
				
					pParameter.setLlnValue(pParameter.getPredictedValue()-0.7238);

					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/0.44);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fIV1(pPatient, pParameter);
				}				
				
				break;
				
				//GENDER FEMALE
			case 1:
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue((Math.pow(10,
							-2.6056
							+ 2.7413
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue((Math.pow(10,
							-2.6056
							+ 2.7413
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.0966))/1000);

					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(pParameter.getPredictedValue()*(1-Math.pow(10, -0.0966))));
					}
				}				
				
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(-1.232
							+ 0.0317 * pPatient.getHeigth()-0.0250*pPatient.getAge()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
							
					pParameter.setLlnValue(pParameter.getPredictedValue()-0.505015);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/0.307);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fIV1(pPatient, pParameter);
				}
				
				break;
		}
		pParameter.setParameterName("FIV1");
	}

	/**
	 * FIV1/FIVC uses the same equations, spreads and divisors as fEV1_FVC. In the under-19 band
	 * the limit is taken from the corrected prediction (predicted − 9.08) rather than recomputed
	 * from the raw equation.
	 */
	public void fIV1_FIVC(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue(90.6043 -0.04104 * pPatient.getHeigth());
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					// Height 140 gives a prediction of about 84.86. If the correction leaves it
					// unchanged, the limit is 75.78.
					pParameter.setLlnValue(pParameter.getPredictedValue()-9.08);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(9.08));
					}
				}				
				
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					// Adult male depends on age only: age 40 gives 77.97.
					pParameter.setPredictedValue(85.58-0.1902*pPatient.getAge());
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					pParameter.setLlnValue(pParameter.getPredictedValue()-8.817200000000001);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/(5.36));
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fIV1_FIVC(pPatient, pParameter);
				}				
				
				break;
				
				//GENDER FEMALE
			case 1:
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue(90.6043 -0.04104 * pPatient.getHeigth());
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue(pParameter.getPredictedValue()-9.08);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/9.08);
					}
				}				
				
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					// Adult female uses age and weight: age 50, weight 60 gives 76.92, with the
					// limit 8.73495 below it.
					pParameter.setPredictedValue(
							(94.88-0.224*pPatient.getAge()-0.1126*pPatient.getWeigth()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue(pParameter.getPredictedValue()-8.73495);
					
					if(pParameter.getMeasuredValue()>0){
					pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/5.31);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fIV1_FIVC(pPatient, pParameter);
				}		
				
				break;
		}
		pParameter.setParameterName("FIV1/FIVC");
	}

	/**
	 * PIF uses the pEF equations, limits and divisors unchanged in every computed branch,
	 * including the shared under-19 power law.
	 */
	public void pIF(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue(Math.pow(10,
							-4.3722
							+ 2.3422
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue((Math.pow(10,
							-4.3722
							+ 2.3422
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.1434)));
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(pParameter.getPredictedValue()*(1-Math.pow(10, -0.1434))));
					}
				}				
				
				// Height 175, age 40 gives 9.9285, and a limit of about 7.510.
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(-5.773
							+ 0.0945 * pPatient.getHeigth()-0.0209*pPatient.getAge()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue(pParameter.getPredictedValue()-2.41815);

					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/1.47);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.pIF(pPatient, pParameter);
				}				
				
				break;
				
				//GENDER FEMALE
			case 1:
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue(Math.pow(10,
							-4.3722
							+ 2.3422
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue((Math.pow(10,
							-4.3722
							+ 2.3422
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.1434)));
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(pParameter.getPredictedValue()*(1-Math.pow(10, -0.1434))));
					}
				}				
				
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(0.35+ 0.0448 * pPatient.getHeigth()-0.0304*pPatient.getAge());
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue(pParameter.getPredictedValue()-1.7108);

					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/1.04);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.pIF(pPatient, pParameter);
				}	
				
				break;
		}
		pParameter.setParameterName("PIF");
	}

	/**
	 * FEV1/VC. The under-19 branches form FEV1 over the slow-VC power law (the eVC/vC
	 * coefficients) as a percentage, with no limit or z-score. The adult branches reuse the
	 * FEV1/FVC equations, limits and divisors. The male under-19 branch multiplies by 100 inside
	 * the first rounding; the female one multiplies the quotient by 100 afterwards.
	 */
	public void fEV1_VC(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					// Height 140: 100 × FEV1 ≈ 199.7 over VC ≈ 2.450 gives about 81.5.
					pParameter.setPredictedValue(GlobalAPP.round(100*(Math.pow(10,
							-2.8652
							+ 2.8729
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000,2)
									/(GlobalAPP.round((Math.pow(10,
											-2.5768
											+ 2.7799
											* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000,2)));
					
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
				}
				
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					// Identical to the adult male FEV1/FVC equation: age 40 gives 77.97.
					pParameter.setPredictedValue(85.58-0.1902*pPatient.getAge());
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue(pParameter.getPredictedValue()-8.817200000000001);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/(5.36));
					}
				
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fEV1_VC(pPatient, pParameter);
				}		
				
				break;
				
				//GENDER FEMALE
			case 1:
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					// The female VC denominator uses −2.297 and 2.6361, the eVC/vC female
					// coefficients.
					pParameter.setPredictedValue((GlobalAPP.round((Math.pow(10,
							-2.6056
							+ 2.7413
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000,2))
							/(GlobalAPP.round(((Math.pow(10,
									-2.297
									+ 2.6361
									* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000),2))*100);
					
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
				}		
				
				// Identical to the adult female FEV1/FVC equation, weight included.
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(94.88-0.224*pPatient.getAge()-0.1126*pPatient.getWeigth()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue(pParameter.getPredictedValue()-8.73495);
					
					if(pParameter.getMeasuredValue()>0){
					pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/5.31);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fEV1_VC(pPatient, pParameter);
				}				
				
				break;
		}
		pParameter.setParameterName("FEV1/VC");
	}

	/**
	 * FEV3/FVC as a percentage: the fEV3 equation divided by the fVC equation for the same band,
	 * times 100, with no rounding step. Only the predicted value is set.
	 */
	public void fEV3_FVC(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					// The under-19 numerator is the linear fEV3 equation and the denominator is
					// the fVC power law divided by 1000, so both are in the same unit.
					pParameter.setPredictedValue((0.0660*pPatient.getAge()+0.05197 * pPatient.getHeigth()-5.531)/((Math.pow(10,
							-2.9236
							+ 2.936
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000)*100);
					
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
				}
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					// Height 175, age 40: 4.7665 over 5.222, times 100, is about 91.3.
					pParameter.setPredictedValue(((0.0535 * pPatient.getHeigth()
							-0.0271*pPatient.getAge()-3.512)/(-6.055+ 0.0678 * pPatient.getHeigth()-0.0147*pPatient.getAge()))*100);
					
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fEV3_FVC(pPatient, pParameter);
				}		
				
				break;
				
				//GENDER FEMALE
			case 1:
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue(((0.0860*pPatient.getAge() + 0.033 * pPatient.getHeigth()- 3.417)/((Math.pow(10,
							-2.704
							+ 2.8181
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000))*100);
					
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
				}
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					// Height 162, age 50: 3.130 over 3.475, times 100, is about 90.1.
					pParameter.setPredictedValue((0.0442 * pPatient.getHeigth()-0.0257*pPatient.getAge()-2.745)/(-2.825+ 0.0454 * pPatient.getHeigth()-0.0211*pPatient.getAge())*100);
					
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.fEV3_FVC(pPatient, pParameter);
				}		
				
				break;
		}
		pParameter.setParameterName("FEV3/FVC");
	}

	/**
	 * EVC. The under-19 power laws differ from FVC (male −2.5768 and 2.7799 with limit factor
	 * 10^−0.0588 ≈ 0.873; female −2.297 and 2.6361 with 10^−0.083 ≈ 0.826). The adult branches use
	 * the FVC equations. iVC and vC repeat this method exactly.
	 */
	public void eVC(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				// Height 140: the exponent is −2.5768 + 2.7799 × 2.1461 ≈ 3.3892, giving about
				// 2.450.
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue((Math.pow(10,
							-2.5768
							+ 2.7799
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					// For height 140 the limit is about 2.450 × 0.873 ≈ 2.140, from the
					// uncorrected equation.
					pParameter.setLlnValue((Math.pow(10,
							-2.5768
							+ 2.7799
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.0588))/1000);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(pParameter.getPredictedValue()*(1-Math.pow(10, -0.0588))));
					}
				}
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(-6.055+ 0.0678 * pPatient.getHeigth()-0.0147*pPatient.getAge()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue(pParameter.getPredictedValue()-0.87185);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/0.53);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.eVC(pPatient, pParameter);
				}		
				
				break;
				
				//GENDER FEMALE
			case 1:
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					// The female under-19 VC power law is also the denominator in fEV1_VC and the
					// minuend in iC.
					pParameter.setPredictedValue((Math.pow(10,
							-2.297
							+ 2.6361
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					// The exponent drop of 0.083 puts the female limit at about 0.826 of the
					// uncorrected prediction.
					pParameter.setLlnValue((Math.pow(10,
							-2.297
							+ 2.6361
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.083))/1000);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(pParameter.getPredictedValue()*(1-Math.pow(10, -0.083))));
					}
				}
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(-2.825+ 0.0454 * pPatient.getHeigth()-0.0211*pPatient.getAge()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));

					pParameter.setLlnValue(pParameter.getPredictedValue()-0.662935);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/0.403);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.eVC(pPatient, pParameter);
				}		
				
				break;
		}
		pParameter.setParameterName("EVC");
	}

	/**
	 * IVC has the same equations, limits and divisors as eVC and vC; only the Knudson method and
	 * the name differ.
	 */
	public void iVC(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue((Math.pow(10,
							-2.5768
							+ 2.7799
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue((Math.pow(10,
							-2.5768
							+ 2.7799
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.0588))/1000);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(pParameter.getPredictedValue()*(1-Math.pow(10, -0.0588))));
					}
				}
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(-6.055+ 0.0678 * pPatient.getHeigth()-0.0147*pPatient.getAge()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue(pParameter.getPredictedValue()-0.87185);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/0.53);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.iVC(pPatient, pParameter);
				}		
				
				break;
				
				//GENDER FEMALE
			case 1:
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue((Math.pow(10,
							-2.297
							+ 2.6361
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue((Math.pow(10,
							-2.297
							+ 2.6361
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.083))/1000);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(pParameter.getPredictedValue()*(1-Math.pow(10, -0.083))));
					}
				}
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(-2.825+ 0.0454 * pPatient.getHeigth()-0.0211*pPatient.getAge()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));

					pParameter.setLlnValue(pParameter.getPredictedValue()-0.662935);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/0.403);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.iVC(pPatient, pParameter);
				}	
				
				break;
		}
		pParameter.setParameterName("IVC");
	}

	/**
	 * IC. Each branch takes the VC or FVC equation and subtracts a linear term; no limit or
	 * z-score is set. In the adult branches the subtracted term is exactly the eRV adult equation
	 * for that gender.
	 */
	public void iC(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					// Male under-19: VC power law minus (−2.45 + 0.0256·height − 0.0117·age).
					// Height 140, age 10: 2.450 − (−2.45 + 3.584 − 0.117) ≈ 2.450 − 1.017 = 1.433.
					pParameter.setPredictedValue(((Math.pow(10,
							-2.5768
							+ 2.7799
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000)
						-(-2.45+0.0256*pPatient.getHeigth()-0.0117*pPatient.getAge()));
						pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
				}
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					// The tail −0.14 − 0.01028·height + 0.013·age is minus the male eRV equation.
					// Height 175, age 40: 5.222 − (0.14 + 1.799 − 0.52) = 5.222 − 1.419 = 3.803.
					pParameter.setPredictedValue(
							(-6.055+ 0.0678 * pPatient.getHeigth()-0.0147*pPatient.getAge())-
							0.14-0.01028*pPatient.getHeigth()+0.013*pPatient.getAge());
					
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.iC(pPatient, pParameter);
				}		
				
				break;
				
				//GENDER FEMALE
			case 1:
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					// Female under-19: VC power law minus (−0.761 + 0.01632·height − 0.017·age).
					pParameter.setPredictedValue(((Math.pow(10,
							-2.297
							+ 2.6361
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000)-
							(-0.761+0.01632*pPatient.getHeigth()-0.017*pPatient.getAge()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
				}
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					// The tail −1.0 − 0.00428·height + 0.015·age is minus the female eRV equation.
					// Height 162, age 50: 3.475 − (1.0 + 0.693 − 0.75) = 3.475 − 0.943 ≈ 2.532.
					pParameter.setPredictedValue(
							(-2.825+ 0.0454 * pPatient.getHeigth()-0.0211*pPatient.getAge())-
							1.0-0.00428*pPatient.getHeigth()+0.015*pPatient.getAge());
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.iC(pPatient, pParameter);
				}		
				
				break;
		}
		pParameter.setParameterName("IC");
	}

	public void vC(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue((Math.pow(10,
							-2.5768
							+ 2.7799
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue((Math.pow(10,
							-2.5768
							+ 2.7799
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.0588))/1000);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(pParameter.getPredictedValue()*(1-Math.pow(10, -0.0588))));
					}
				}
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(-6.055+ 0.0678 * pPatient.getHeigth()-0.0147*pPatient.getAge()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue(pParameter.getPredictedValue()-0.87185);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/0.53);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.vC(pPatient, pParameter);
				}	
				
				break;
				
				//GENDER FEMALE
			case 1:
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue((Math.pow(10,
							-2.297
							+ 2.6361
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())))/1000);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue((Math.pow(10,
							-2.297
							+ 2.6361
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.083))/1000);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(pParameter.getPredictedValue()*(1-Math.pow(10, -0.083))));
					}
				}
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(-2.825+ 0.0454 * pPatient.getHeigth()-0.0211*pPatient.getAge()));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));

					pParameter.setLlnValue(pParameter.getPredictedValue()-0.662935);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/0.403);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.vC(pPatient, pParameter);
				}	
				
				break;
		}
		pParameter.setParameterName("VC");
	}

	/**
	 * ERV. Only ages 19 to 69 are computed here. Every other age, including under 19, negative and
	 * above 99, falls into the else and goes to Knudson. No limit or z-score is set in the
	 * computed band.
	 */
	public void eRV(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				// Male: 0.14 + 0.01028·height − 0.013·age. Height 175, age 40 gives 0.14 + 1.799 −
				// 0.52 = 1.419.
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(0.14+0.01028*pPatient.getHeigth()
							-0.013*pPatient.getAge());
							pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
				}
				else{
					// This fallback covers every age outside 19 to 69, so Knudson's eRV has to
					// handle children and ages above 99 as well.
					Knudson knudson=new Knudson();
					knudson.eRV(pPatient, pParameter);
				}		
				
				break;
				
				//GENDER FEMALE
			case 1:
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					// Female: 1.00 + 0.00428·height − 0.015·age. Height 162, age 50 gives 1.0 +
					// 0.693 − 0.75 = 0.943.
					pParameter.setPredictedValue(1.00+0.00428*pPatient.getHeigth()
							-0.015*pPatient.getAge());
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
				}
				else{
					Knudson knudson=new Knudson();
					knudson.eRV(pPatient, pParameter);
				}	
				
				break;
		}
		pParameter.setParameterName("ERV");
	}

	/**
	 * MVV. This is an else-if chain, so negative ages and every age from 70 up, above 99 included,
	 * go to Knudson. Only the predicted value is set.
	 */
	public void mVV(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					// Under 19, both genders use 1.5·height − 134. Height 150 gives 91. Below
					// height about 89.3 the result is negative and is stored as it is.
					pParameter.setPredictedValue(1.5*pPatient.getHeigth()-134);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
				}			
				
				else if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					// Adult male: −37.948 + 1.1926·height − 0.81621·age. Height 175, age 40 gives
					// −37.948 + 208.705 − 32.648 ≈ 138.1.
					pParameter.setPredictedValue(-37.948+1.1926*pPatient.getHeigth()-0.81621*pPatient.getAge());
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
				}
				else{
					// Unlike most methods here, this fallback has no upper age bound.
					Knudson knudson=new Knudson();
					knudson.mVV(pPatient, pParameter);
				}		
				
				break;
				
				//GENDER FEMALE
			case 1:
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue(1.5*pPatient.getHeigth()-134);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
				}
				else if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					// Adult female: −4.869 + 0.84188·height − 0.68503·age. Height 162, age 50
					// gives −4.869 + 136.385 − 34.252 ≈ 97.26.
					pParameter.setPredictedValue(-4.869+0.84188*pPatient.getHeigth()-0.68503*pPatient.getAge());
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
				}
				else{
					Knudson knudson=new Knudson();
					knudson.mVV(pPatient, pParameter);
				}	
				
				break;
		}
		pParameter.setParameterName("MVV");
	}

	/**
	 * PEF60: the pEF equations multiplied by 60, with adult limits and divisors scaled to match.
	 * Ages 70 to 99 go to Knudson's pEF60.
	 */
	public void pEF60(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					// Height 140 gives 60 × 4.51 ≈ 271, and the limit is about 60 × 3.24 ≈ 195.
					pParameter.setPredictedValue(60.0*Math.pow(10,
							-4.3722
							+ 2.3422
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					// The 60 multiplies the whole power, so the limit is still 10^−0.1434 ≈ 0.719
					// of the uncorrected prediction.
					pParameter.setLlnValue(60.0*Math.pow(10,
							-4.3722
							+ 2.3422
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.1434));
					
					if(pParameter.getMeasuredValue()>0){
						// The z-score is a ratio against predicted, so the ×60 scale cancels: it
						// equals what pEF would give for measured/60 against predicted/60.
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(pParameter.getPredictedValue()*(1-Math.pow(10, -0.1434))));
					}
				}				
				
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					// Height 175, age 40 gives 9.9285 × 60 ≈ 595.7. The offset 145.089 is 2.41815
					// × 60, and the divisor 88.2 is 1.47 × 60.
					pParameter.setPredictedValue(
							(-5.773+ 0.0945 * pPatient.getHeigth()-0.0209*pPatient.getAge())*60);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					// A measurement exactly 145.089 below the corrected prediction scores 145.089
					// / 88.2 = −1.645.
					pParameter.setLlnValue(pParameter.getPredictedValue()-145.089);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/88.2);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.pEF60(pPatient, pParameter);
				}	
				
				break;
				
				//GENDER FEMALE
			case 1:
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue(60.0*Math.pow(10,
							-4.3722
							+ 2.3422
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue(60.0*Math.pow(10,
							-4.3722
							+ 2.3422
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.1434));
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(pParameter.getPredictedValue()*(1-Math.pow(10, -0.1434))));
					}
				}				
				
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					// The offset 102.648 is 1.7108 × 60 and the divisor 62.4 is 1.04 × 60. Height
					// 162, age 50 gives 6.088 × 60 ≈ 365.3.
					pParameter.setPredictedValue(
							(0.35+0.0448*pPatient.getHeigth()-0.0304*pPatient.getAge())*60);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					pParameter.setLlnValue(pParameter.getPredictedValue()-102.64800000000001);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/62.4);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.pEF60(pPatient, pParameter);
				}	
				
				break;
		}
		pParameter.setParameterName("PEF60");
	}

	/**
	 * PIF60 repeats pEF60 literal for literal in every computed branch; only the Knudson method
	 * and the name differ.
	 */
	public void pIF60(Patient pPatient, SpiroParameter pParameter)throws Exception {
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue(60.0*Math.pow(10,
							-4.3722
							+ 2.3422
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue(60.0*Math.pow(10,
							-4.3722
							+ 2.3422
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.1434));
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(pParameter.getPredictedValue()*(1-Math.pow(10, -0.1434))));
					}
				}				
				
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(-5.773+ 0.0945 * pPatient.getHeigth()-0.0209*pPatient.getAge())*60);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					pParameter.setLlnValue(pParameter.getPredictedValue()-145.089);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/88.2);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.pIF60(pPatient, pParameter);
				}	
				
				break;
				
				//GENDER FEMALE
			case 1:
				if(pPatient.getAge()>=0 && pPatient.getAge()<19){
					pParameter.setPredictedValue(60.0*Math.pow(10,
							-4.3722
							+ 2.3422
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())));
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					
					pParameter.setLlnValue(60.0*Math.pow(10,
							-4.3722
							+ 2.3422
							* (1/ Math.log(10)) * Math.log(pPatient.getHeigth())-0.1434));
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())*1.645/(pParameter.getPredictedValue()*(1-Math.pow(10, -0.1434))));
					}
				}				
				
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue(
							(0.35+0.0448*pPatient.getHeigth()-0.0304*pPatient.getAge())*60);
					pParameter.setPredictedValue(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrection(pParameter, pPatient));
					pParameter.setLlnValue(pParameter.getPredictedValue()-102.64800000000001);
					
					if(pParameter.getMeasuredValue()>0){
						pParameter.setzScoreValue((pParameter.getMeasuredValue()-pParameter.getPredictedValue())/62.400000000000006);
					}
				}
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					Knudson knudson=new Knudson();
					knudson.pIF60(pPatient, pParameter);
				}	
				
				break;
		}
		pParameter.setParameterName("PIF60");
	}

	// Lung age: the FEV1 equation solved for age, using the measured value
	public void eLA(Patient pPatient, SpiroParameter pParameter)throws Exception {
		// Only ages 19 to 99 with gender 0 or 1 get a value. Under 19 nothing but the name is
		// written, and there is no Knudson fallback. The result goes into the predicted-value
		// field, LLN and z-score are left alone, and the measured value is not checked for being
		// positive.
		switch(pPatient.getGender()){
			
			//GENDER MALE
			case 0: 				
				// Rearranges the adult male FEV1 equation: age = (0.0499·height − 3.837 − m) /
				// 0.0211, where m is the corrected measurement. Height 175, m = 3.5: (8.7325 −
				// 3.837 − 3.5) / 0.0211 ≈ 66.1. A larger m gives a younger age, and any m above
				// 4.8955 gives a negative age.
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue((-(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrectionELA(pParameter.getMeasuredValue(),pPatient)+
							3.837-0.0499*pPatient.getHeigth())/0.0211));
				}
				// Same form with other coefficients: (0.0665·height − 6.5147 − m) / 0.0292. Height
				// 175, m = 3.0: (11.6375 − 6.5147 − 3.0) / 0.0292 ≈ 72.7.
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					pParameter.setPredictedValue((-(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrectionELA(pParameter.getMeasuredValue(),pPatient)+
							6.5147-0.0665*pPatient.getHeigth())/0.0292));
				}
				break;
				
				//GENDER FEMALE
			case 1:
				// Rearranges the adult female FEV1 equation: (0.0317·height − 1.232 − m) / 0.025.
				// Height 162, m = 2.5: (5.1354 − 1.232 − 2.5) / 0.025 ≈ 56.1.
				if(pPatient.getAge()>=19 && pPatient.getAge()<70){
					pParameter.setPredictedValue((-(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrectionELA(pParameter.getMeasuredValue(),pPatient)+
							1.232-0.0317*pPatient.getHeigth())/0.0250));
				}
				// The signs here expand to (2.654 + 0.0143·height − m) / 0.0397. Height 162, m =
				// 2.0: (2.654 + 2.3166 − 2.0) / 0.0397 ≈ 74.8.
				if(pPatient.getAge()>=70 && pPatient.getAge()<=99){
					pParameter.setPredictedValue((-(MIR_ATS_EthnicCorrection
							.ethnicGroupCorrectionELA(pParameter.getMeasuredValue(),pPatient)-
							2.654-0.0143*pPatient.getHeigth())/0.0397));
				}
				
				break;
		}
		
		// The name is written even when no band matched and no age was stored.
		pParameter.setParameterName("ELA");
	}

}
