/*
 * Computes reference values for spirometry parameters, writing a predicted value, an LLN value
 * and, when a measurement is present, a z-score into the SpiroParameter it receives, then setting
 * its name. getLocalValue is the entry point: it first fills the shared MSPLINE, SSPLINE and
 * LSPLINE fields from Calculate_Xpline, then dispatches on the parameter code to one method per
 * parameter. Most of those methods split on gender (0 or 1) and age, evaluating an exponential-log
 * equation set inside a middle age band and handing the youngest and oldest ages to the Knudson
 * class. Some parameters go wholly to Knudson, two are filled with zeros, one gets a fixed value
 * and eLA searches for an age. Because the spline offsets are instance fields, each parameter
 * method reads whatever the last getLocalValue call stored, and concurrent calls on one instance
 * would overwrite each other's offsets.
 */
package com.zalsaren.smartone.mirPredictedValues;

import com.zalsaren.smartonesdk.Patient;
import com.zalsaren.smartonesdk.SpiroParameter;

/**
 * Keeps the three spline offsets as mutable fields so that one getLocalValue call computes them
 * once and the formula method it reaches reuses them. The formula methods are public and can be
 * called directly, but they then use the offsets left by the previous getLocalValue call, or 0.0
 * before any call.
 */
public class GLI_North_East_Asia implements iPredicted {

	  /**
	   * Created once per instance and reused by every getLocalValue call; each call asks it for
	   * the three offsets for the current patient and parameter.
	   */
	  Calculate_Xpline Calculate = new Calculate_Xpline();

	  Knudson knudson;

	  /**
	   * Offset added inside the exponent of the predicted-value equation in every middle-band
	   * formula; 0.0 until getLocalValue first runs, and replaced by each later call.
	   */
	  double MSPLINE;
	  /**
	   * Offset added inside the exponent of the spread term S, which feeds both the LLN and the
	   * z-score; whatever the sign of L, a larger S gives a lower LLN while the LLN's log term
	   * stays defined.
	   */
	  double SSPLINE;
	  /**
	   * Offset added to the L term, which is both the power applied to measured/predicted in the
	   * z-score and the root taken in the LLN; if L plus this offset is exactly 0, both formulas
	   * divide by zero and give non-finite results.
	   */
	  double LSPLINE;
	    
	  private ATSEthnicCorrection MIR_ATS_EthnicCorrection = new ATSEthnicCorrection();

	  /**
	   * Computes the spline offsets for this patient and parameter, then routes to the method for
	   * the parameter's code, which writes its results and name into LocalParameter. Exceptions
	   * from the spline calculator or from a parameter method are not caught here and reach the
	   * caller.
	   */
	  public void getLocalValue(Patient LocalPatient, SpiroParameter LocalParameter) throws Exception {

	    // The offsets must be stored before the switch because every formula method reads them
	    // from the fields rather than taking them as arguments; they are computed even for codes
	    // whose methods never read them, such as those that delegate wholly to Knudson.
	    MSPLINE = Calculate.calculateMspline(LocalPatient, LocalParameter);
	    SSPLINE = Calculate.calculateSspline(LocalPatient, LocalParameter);
	    LSPLINE = Calculate.calculateLspline(LocalPatient, LocalParameter);

	    // The code comes from the parameter itself, so the same SpiroParameter object decides
	    // which equation runs and also receives the results.
	    int PredictedCode = LocalParameter.getCODE();
	    
	    // Codes with no case here, for example 6 to 9, 16 or 28 to 34, leave the switch without
	    // effect: the parameter keeps whatever values it had and its name is not set.
	    switch(PredictedCode) {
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
	        case 35:
	            this.mVV(LocalPatient, LocalParameter);
	            break;
	        case 36:
	            this.pEF60(LocalPatient, LocalParameter);
	            break;
	        case 37:
	            this.pIF60(LocalPatient, LocalParameter);
	            break;
	        case 38:
	            // Code 38 does not produce a reference range; eLA stores an estimated age in the
	            // predicted-value slot.
	            this.eLA(LocalPatient, LocalParameter);
	            break;
	    }

	  }

	  /**
	   * Reference values for FVC in three age bands per gender: Knudson below age 3 and from 96 to
	   * 99, the equations below from 3 up to 96. The three age tests are separate ifs, but their
	   * ranges do not overlap, so at most one runs; an age outside 0 to 99 or a gender other than
	   * 0 or 1 writes no values and only the name is set.
	   */
	  public void fVC(Patient pPatient, SpiroParameter pParameter) throws Exception {

	    switch (pPatient.getGender()) {
	      case 0: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.fVC(pPatient, pParameter);
	        }

	        // The lower bound is inclusive and the upper exclusive, so an age of exactly 96 is
	        // handled by Knudson, not by these equations.
	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {
	          
	          // Predicted value M = e^(a + b·ln(height) + c·ln(age) + MSPLINE), with e
	          // approximated by 2.7183. Example with MSPLINE 0, height 170 and age 40: −11.2281 +
	          // 2.4135·5.1358 + 0.0865·3.6889 − 0.0405 ≈ 1.4457, so M ≈ 4.25.
	          pParameter.setPredictedValue(Math.pow(2.7183,(-11.2281)+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0405+MSPLINE));
	          
	          // LLN = M·(1 − 1.645·L·S)^(1/L), written as a power of e, with L = 0.9481 + LSPLINE
	          // and S = e^(−2.2963 + 0.0718·ln(age) − 0.46 + SSPLINE). Continuing the example with
	          // offsets 0: S ≈ e^−2.4914 ≈ 0.0828, 1 − 1.645·0.9481·0.0828 ≈ 0.8709, its log ≈
	          // −0.1383, divided by L ≈ −0.1458, so LLN ≈ 4.25·0.864 ≈ 3.67. M is read back from
	          // the parameter, so the predicted value must be set first; if 1.645·L·S reaches 1
	          // the log term becomes infinite or NaN.
	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.9481+LSPLINE)*Math.pow(2.7183,(-2.29630)+(0.0718*Math.log(pPatient.getAge()))-0.46000+SSPLINE))/(0.9481+LSPLINE)));
	          
	          // Without a positive measurement the z-score setter is not called, so any z-score
	          // already on the parameter stays as it was.
	          if(pParameter.getMeasuredValue() > 0) {
	            // z = ((measured/M)^L − 1)/(L·S), with M recomputed inline rather than read from
	            // the parameter, so an edit to the predicted-value line has to be repeated here.
	            // In the example, a measured 3.67 gives (3.67/4.245)^0.9481 ≈ 0.871 and (0.871 −
	            // 1)/(0.9481·0.0828) ≈ −1.64, which lines up with the LLN sitting at the 1.645
	            // point.
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/Math.pow(2.7183,(-11.2281)+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0405+MSPLINE),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE)*Math.pow(2.7183,(-2.29630)+(0.0718*Math.log(pPatient.getAge()))-0.46000+SSPLINE)));
	          }

	        }

	        // The inclusive upper bound means ages above 99 get no values from this method.
	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.fVC(pPatient, pParameter);
	        }

	        break;
	      }

	      case 1: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.fVC(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {
	          
	          // Gender 1 has its own intercept, height and age coefficients and a constant L of
	          // 0.8236 before the offset; the shape of the three equations matches the gender-0
	          // branch.
	          pParameter.setPredictedValue(Math.pow(2.7183,(-10.4030)+2.26330*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.0262+MSPLINE));

	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.8236+LSPLINE)*Math.pow(2.7183,(-2.35490)+(0.1017*Math.log(pPatient.getAge()))-0.18090+SSPLINE))/(0.8236+LSPLINE)));
	          
	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/Math.pow(2.7183,(-10.4030)+2.26330*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.0262+MSPLINE),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE)*Math.pow(2.7183,(-2.35490)+(0.1017*Math.log(pPatient.getAge()))-0.18090+SSPLINE)));
	          }

	        }

	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.fVC(pPatient, pParameter);
	        }

	        break;
	      }

	    }

	    // The name is set after the switch on every path, including those where no value was
	    // written, so the name alone does not show that a result was computed.
	    pParameter.setParameterName("FVC");

	  }

	  /**
	   * FEV1 with the same three age bands and Knudson fallbacks as fVC; fIV1 repeats these
	   * equations unchanged.
	   */
	  public void fEV1(Patient pPatient, SpiroParameter pParameter) throws Exception {

	    switch (pPatient.getGender()) {

	      case 0: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.fEV1(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {

	          pParameter.setPredictedValue(Math.pow(2.7183,(-10.3420)+2.21960*Math.log(pPatient.getHeigth())+0.05740*Math.log(pPatient.getAge())-0.0351+MSPLINE));

	          // For gender 0, L grows with age: 0.8866 + 0.085·ln(age) + LSPLINE, about 0.8866 +
	          // 0.3136 ≈ 1.200 at age 40 with the offset 0. This L expression appears twice in
	          // this line and three times in the z-score line, and all copies must stay equal.
	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.8866+0.0850*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-2.3268)+(0.0798*Math.log(pPatient.getAge()))-0.3973+SSPLINE))/(0.8866+0.0850*Math.log(pPatient.getAge())+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/Math.pow(2.7183,(-10.3420)+2.21960*Math.log(pPatient.getHeigth())+0.05740*Math.log(pPatient.getAge())-0.0351+MSPLINE),(0.8866+0.0850*Math.log(pPatient.getAge())+LSPLINE))-1)/((0.8866+0.0850*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-2.3268)+(0.0798*Math.log(pPatient.getAge()))-0.3973+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.fEV1(pPatient, pParameter);
	        }

	        break;
	      }

	      case 1: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.fEV1(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {

	          // The negative age coefficient (−0.027) makes the gender-1 prediction fall slightly
	          // with age at a fixed height, apart from whatever MSPLINE adds.
	          pParameter.setPredictedValue(Math.pow(2.7183,(-9.6987)+2.12110*Math.log(pPatient.getHeigth())-0.02700*Math.log(pPatient.getAge())-0.0149+MSPLINE));

	          // Unlike gender 0, L here is the constant 1.1540 plus LSPLINE, with no age term.
	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(1.1540+LSPLINE)*Math.pow(2.7183,(-2.3765)+(0.0972*Math.log(pPatient.getAge()))-0.0109+SSPLINE))/(1.1540+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/Math.pow(2.7183,(-9.6987)+2.12110*Math.log(pPatient.getHeigth())-0.02700*Math.log(pPatient.getAge())-0.0149+MSPLINE),(1.1540+LSPLINE))-1)/((1.1540+LSPLINE)*Math.pow(2.7183,(-2.3765)+(0.0972*Math.log(pPatient.getAge()))-0.0109+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.fEV1(pPatient, pParameter);
	        }

	        break;
	      }

	    }

	    pParameter.setParameterName("FEV1");

	  }

	  /**
	   * No equation of its own: for genders 0 and 1 the Knudson class fills the parameter at every
	   * age, so the age bands used by the volume methods do not apply; any other gender leaves
	   * only the name set.
	   */
	  public void pEF(Patient pPatient, SpiroParameter pParameter) throws Exception {

	    Knudson knudson = new Knudson();
	    
	    switch (pPatient.getGender()) {
	      case 0: {
	        knudson.pEF(pPatient, pParameter);
	        break;
	      }
	      case 1: {
	        knudson.pEF(pPatient, pParameter);
	        break;
	      }
	    }

	    pParameter.setParameterName("PEF");

	  }

	  /**
	   * The middle band here ends at 91 instead of 96, so Knudson covers ages 91 to 99 for this
	   * parameter as well as ages under 3.
	   */
	  public void fEF75(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    switch (pPatient.getGender()) {

	      case 0: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.fEF75(pPatient, pParameter);
	        }

	        // An age of exactly 91 goes to the Knudson branch below, not to these equations.
	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (91)) {

	          pParameter.setPredictedValue(Math.pow(2.7183,(-9.1978)+2.10230*Math.log(pPatient.getHeigth())-0.36560*Math.log(pPatient.getAge())+0.1142+MSPLINE));

	          // Here L falls with age: 0.6289 − 0.1342·ln(age) + LSPLINE, about 0.134 at age 40
	          // and about 0.025 at age 90 with the offset 0, so small offsets move L, and with it
	          // the LLN and z-score, strongly at older ages.
	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.6289-0.1342*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-1.5769)+(0.1959*Math.log(pPatient.getAge()))-0.2037+SSPLINE))/(0.6289-0.1342*Math.log(pPatient.getAge())+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/Math.pow(2.7183,(-9.1978)+2.10230*Math.log(pPatient.getHeigth())-0.36560*Math.log(pPatient.getAge())+0.1142+MSPLINE),(0.6289-0.1342*Math.log(pPatient.getAge())+LSPLINE))-1)/((0.6289-0.1342*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-1.5769)+(0.1959*Math.log(pPatient.getAge()))-0.2037+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (91) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.fEF75(pPatient, pParameter);
	        }
	        break;
	      }

	      case 1: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.fEF75(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (91)) {

	          pParameter.setPredictedValue(Math.pow(2.7183,(-8.2711)+2.00920*Math.log(pPatient.getHeigth())-0.52520*Math.log(pPatient.getAge())+0.04960+MSPLINE));

	          // The gender-1 S exponent has a large positive intercept and a steep age slope:
	          // 4.1543 − 1.8154·ln(age) − 0.15147 + SSPLINE. At age 40 with the offset 0 that is
	          // about −2.694, so S ≈ 0.068.
	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.7088-0.1462*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(4.1543)-(1.8154*Math.log(pPatient.getAge()))-0.15147+SSPLINE))/(0.7088-0.1462*Math.log(pPatient.getAge())+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/Math.pow(2.7183,(-8.2711)+2.00920*Math.log(pPatient.getHeigth())-0.52520*Math.log(pPatient.getAge())+0.04960+MSPLINE),(0.7088-0.1462*Math.log(pPatient.getAge())+LSPLINE))-1)/((0.7088-0.1462*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(4.1543)-(1.8154*Math.log(pPatient.getAge()))-0.15147+SSPLINE)));
	          }

	        }

	        if (pPatient.getAge() >= (91) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.fEF75(pPatient, pParameter);
	        }

	        break;
	      }
	    }

	    pParameter.setParameterName("FEF75");

	  }

	  /**
	   * FEF2575 with the 3-to-91 middle band, so Knudson handles ages under 3 and from 91 to 99.
	   */
	  public void fEF2575(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    switch (pPatient.getGender()) {

	      case 0: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.fEF2575(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (91)) {

	          pParameter.setPredictedValue(Math.pow(2.7183,(-6.9189)+1.68950*Math.log(pPatient.getHeigth())-0.14250*Math.log(pPatient.getAge())-0.03274+MSPLINE));

	          // Gender 0 uses a constant L of 0.4986 plus LSPLINE, with no age term.
	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.4986+LSPLINE)*Math.pow(2.7183,(-2.1034)+(0.2463*Math.log(pPatient.getAge()))-0.1413+SSPLINE))/(0.4986+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/Math.pow(2.7183,(-6.9189)+1.68950*Math.log(pPatient.getHeigth())-0.14250*Math.log(pPatient.getAge())-0.03274+MSPLINE),(0.4986+LSPLINE))-1)/((0.4986+LSPLINE)*Math.pow(2.7183,(-2.1034)+(0.2463*Math.log(pPatient.getAge()))-0.1413+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (91) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.fEF2575(pPatient, pParameter);
	        }
	        break;
	      }

	      case 1: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.fEF2575(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (91)) {

	          pParameter.setPredictedValue(Math.pow(2.7183,(-5.1682)+1.40660*Math.log(pPatient.getHeigth())-0.26180*Math.log(pPatient.getAge())-0.07988+MSPLINE));

	          // Gender 1 makes L age-dependent, 1.2172 − 0.1781·ln(age) + LSPLINE, about 0.560 at
	          // age 40 with the offset 0; the expression is repeated in the z-score line and must
	          // match there.
	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(1.21720-0.17810*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-2.29680)+(0.28470*Math.log(pPatient.getAge()))-0.01141+SSPLINE))/(1.21720-0.17810*Math.log(pPatient.getAge())+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/Math.pow(2.7183,(-5.1682)+1.40660*Math.log(pPatient.getHeigth())-0.26180*Math.log(pPatient.getAge())-0.07988+MSPLINE),(1.21720-0.17810*Math.log(pPatient.getAge())+LSPLINE))-1)/((1.21720-0.17810*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-2.29680)+(0.28470*Math.log(pPatient.getAge()))-0.01141+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (91) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.fEF2575(pPatient, pParameter);
	        }

	        break;
	      }
	    }

	    pParameter.setParameterName("FEF2575");

	  }

	  /**
	   * Ratio parameter reported as a percentage: the predicted exponential is multiplied by 100.
	   * Its equations are repeated unchanged in fEV1_FEV6, fIV1_FIVC and fEV1_VC.
	   */
	  public void fEV1_FVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    switch (pPatient.getGender()) {

	      case 0: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.fEV1_FVC(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {
	          
	          // Negative height and age coefficients make the predicted ratio shrink as either
	          // grows. Example with MSPLINE 0, height 170 and age 40: 0.7403 − 0.1595·5.1358 −
	          // 0.0366·3.6889 + 0.0055 ≈ −0.2084, so the predicted value is 100·e^−0.2084 ≈ 81.2.
	          pParameter.setPredictedValue(100*Math.pow(2.7183,(0.74030)-0.15950*Math.log(pPatient.getHeigth())-0.03660*Math.log(pPatient.getAge())+0.00550+MSPLINE));

	          // M already carries the factor 100, so the LLN derived from it is also a percentage.
	          // L = 4.7101 − 0.6774·ln(age) + LSPLINE, about 2.21 at age 40 with the offset 0.
	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-2.9595)+(0.1156*Math.log(pPatient.getAge()))-0.2227+SSPLINE))/(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/Math.pow(2.7183,(0.74030)-0.15950*Math.log(pPatient.getHeigth())-0.03660*Math.log(pPatient.getAge())+0.00550+MSPLINE)/100,(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE))-1)/((4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-2.9595)+(0.1156*Math.log(pPatient.getAge()))-0.2227+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.fEV1_FVC(pPatient, pParameter);
	        }

	        break;
	      }

	      case 1: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.fEV1_FVC(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {

	          // Gender 1 has its own coefficients; its L = 7.032 − 1.197·ln(age) + LSPLINE is
	          // about 2.62 at age 40 with the offset 0.
	          pParameter.setPredictedValue(100*Math.pow(2.7183,(0.55060)-0.10780*Math.log(pPatient.getHeigth())-0.05440*Math.log(pPatient.getAge())+0.00882+MSPLINE));

	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(7.0320-1.1970*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-3.23950)+(0.18500*Math.log(pPatient.getAge()))-0.16403+SSPLINE))/(7.0320-1.1970*Math.log(pPatient.getAge())+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            // The measured value is divided by the full percentage form 100·e^(...), the same
	            // quantity written as the predicted value above, so the measurement must be given
	            // as a percentage too.
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/(100*Math.pow(2.7183,(0.55060)-0.10780*Math.log(pPatient.getHeigth())-0.05440*Math.log(pPatient.getAge())+0.00882+MSPLINE)),(7.0320-1.1970*Math.log(pPatient.getAge())+LSPLINE))-1)/((7.0320-1.1970*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-3.23950)+(0.18500*Math.log(pPatient.getAge()))-0.16403+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.fEV1_FVC(pPatient, pParameter);
	        }

	        break;
	      }

	    }

	    pParameter.setParameterName("FEV1/FVC");

	  }

	  /**
	   * FEV6 uses the FVC equations and coefficients unchanged for both genders, so for the same
	   * patient and offsets its predicted value, LLN and z-score equal those from fVC.
	   */
	  public void fEV6(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    switch (pPatient.getGender()) {

	      case 0: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.fEV6(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {

	          pParameter.setPredictedValue(Math.pow(2.7183,(-11.2281)+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0405+MSPLINE));

	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.9481+LSPLINE)*Math.pow(2.7183,(-2.29630)+(0.0718*Math.log(pPatient.getAge()))-0.46000+SSPLINE))/(0.9481+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/Math.pow(2.7183,(-11.2281)+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0405+MSPLINE),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE)*Math.pow(2.7183,(-2.29630)+(0.0718*Math.log(pPatient.getAge()))-0.46000+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.fEV6(pPatient, pParameter);
	        }

	        break;

	      }

	      case 1: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.fEV6(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {

	          pParameter.setPredictedValue(Math.pow(2.7183,(-10.4030)+2.26330*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.0262+MSPLINE));

	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.8236+LSPLINE)*Math.pow(2.7183,(-2.35490)+(0.1017*Math.log(pPatient.getAge()))-0.18090+SSPLINE))/(0.8236+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/Math.pow(2.7183,(-10.4030)+2.26330*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.0262+MSPLINE),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE)*Math.pow(2.7183,(-2.35490)+(0.1017*Math.log(pPatient.getAge()))-0.18090+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.fEV6(pPatient, pParameter);
	        }

	        break;
	      }

	    }

	    pParameter.setParameterName("FEV6");

	  }

	  /**
	   * FEV3 is derived from the FVC equations: the predicted value is the FVC prediction scaled
	   * by 95/100, with the same L and S terms and the same Knudson fallbacks.
	   */
	  public void fEV3(Patient pPatient, SpiroParameter pParameter) throws Exception {

	    switch (pPatient.getGender()) {

	      case 0: {

	    	  if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	  	          Knudson knudson = new Knudson();
	  	          knudson.fEV3(pPatient, pParameter);
	  	        }

	  	   if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {

	  	          // With the FVC example (M ≈ 4.245) this gives about 4.03.
	  	          pParameter.setPredictedValue(Math.pow(2.7183,(-11.2281)+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0405+MSPLINE)*95.0/100.0);
		  	          
	  	          // The LLN is built from the already scaled predicted value; since it equals the
	  	          // predicted value times a factor that depends only on L and S, it comes out 0.95
	  	          // times the FVC LLN, about 3.49 in the example.
	  	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.9481+LSPLINE)*Math.pow(2.7183,(-2.29630)+(0.0718*Math.log(pPatient.getAge()))-0.46000+SSPLINE))/(0.9481+LSPLINE)));
		  	          
		  	          if(pParameter.getMeasuredValue() > 0) {
		  	            // The divisor repeats the 95/100 scaling, so the z-score measures against
		  	            // the scaled prediction, consistent with the LLN above.
		  	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/(Math.pow(2.7183,(-11.2281)+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0405+MSPLINE)*95.0/100.0),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE)*Math.pow(2.7183,(-2.29630)+(0.0718*Math.log(pPatient.getAge()))-0.46000+SSPLINE)));
		  	          }
	  	   }

	  	   if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
  	          Knudson knudson = new Knudson();
  	          knudson.fEV3(pPatient, pParameter);
	        }

	  	   break;
	      }

	      case 1: {

	    	  if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	  	          Knudson knudson = new Knudson();
	  	          knudson.fEV3(pPatient, pParameter);
	  	    }

	  	    if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {
		  	          
		  	          pParameter.setPredictedValue(Math.pow(2.7183,(-10.4030)+2.26330*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.0262+MSPLINE)*95.0/100.0);
			  	          
		  	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.8236+LSPLINE)*Math.pow(2.7183,(-2.35490)+(0.1017*Math.log(pPatient.getAge()))-0.18090+SSPLINE))/(0.8236+LSPLINE)));
			  	          
			  	          if(pParameter.getMeasuredValue() > 0) {
			  	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/(Math.pow(2.7183,(-10.4030)+2.26330*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.0262+MSPLINE)*95.0/100.0),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE)*Math.pow(2.7183,(-2.35490)+(0.1017*Math.log(pPatient.getAge()))-0.18090+SSPLINE)));
			  	          }
		    }

	  	  if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
  	          Knudson knudson = new Knudson();
  	          knudson.fEV3(pPatient, pParameter);
	    }

	    break;
	      }

	    }

	    pParameter.setParameterName("FEV3");

	  }

	  /**
	   * Same percentage equations and Knudson fallbacks as fEV1_FVC; only the name written at the
	   * end differs.
	   */
	  public void fEV1_FEV6(Patient pPatient, SpiroParameter pParameter) throws Exception {

	    switch (pPatient.getGender()) {

	      case 0: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.fEV1_FEV6(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {
	          
	          pParameter.setPredictedValue(100*Math.pow(2.7183,(0.74030)-0.15950*Math.log(pPatient.getHeigth())-0.03660*Math.log(pPatient.getAge())+0.00550+MSPLINE));

	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-2.9595)+(0.1156*Math.log(pPatient.getAge()))-0.2227+SSPLINE))/(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/Math.pow(2.7183,(0.74030)-0.15950*Math.log(pPatient.getHeigth())-0.03660*Math.log(pPatient.getAge())+0.00550+MSPLINE)/100,(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE))-1)/((4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-2.9595)+(0.1156*Math.log(pPatient.getAge()))-0.2227+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.fEV1_FEV6(pPatient, pParameter);
	        }

	        break;
	      }

	      case 1: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.fEV1_FEV6(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {

	          pParameter.setPredictedValue(100*Math.pow(2.7183,(0.55060)-0.10780*Math.log(pPatient.getHeigth())-0.05440*Math.log(pPatient.getAge())+0.00882+MSPLINE));

	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(7.0320-1.1970*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-3.23950)+(0.18500*Math.log(pPatient.getAge()))-0.16403+SSPLINE))/(7.0320-1.1970*Math.log(pPatient.getAge())+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/(100*Math.pow(2.7183,(0.55060)-0.10780*Math.log(pPatient.getHeigth())-0.05440*Math.log(pPatient.getAge())+0.00882+MSPLINE)),(7.0320-1.1970*Math.log(pPatient.getAge())+LSPLINE))-1)/((7.0320-1.1970*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-3.23950)+(0.18500*Math.log(pPatient.getAge()))-0.16403+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.fEV1_FEV6(pPatient, pParameter);
	        }

	        break;
	      }

	    }

	    pParameter.setParameterName("FEV1/FEV6");

	  }

	  /**
	   * No reference equation: for genders 0 and 1 and ages 0 to 99 inclusive, predicted, LLN and
	   * z-score are all written as 0, so a caller sees zeros rather than values left from an
	   * earlier computation.
	   */
	  public void fEF25(Patient pPatient, SpiroParameter pParameter) throws Exception {

	    switch (pPatient.getGender()) {

	      case 0: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() <= (99)) {

	          pParameter.setPredictedValue(0.00);

	          pParameter.setLlnValue(0.00);

	          pParameter.setzScoreValue(0.00);

	        }

	        break;
	      }

	      case 1: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() <= (99)) {

	          pParameter.setPredictedValue(0.00);

	          pParameter.setLlnValue(0.00);

	          pParameter.setzScoreValue(0.00);

	        }

	        break;
	      }

	    }

	    pParameter.setParameterName("FEF25");

	  }

	  /**
	   * Same zero-filling as fEF25 with the same age window and gender check; a patient outside
	   * them keeps the parameter's earlier values.
	   */
	  public void fEF50(Patient pPatient, SpiroParameter pParameter) throws Exception {

	    switch (pPatient.getGender()) {

	      case 0: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() <= (99)) {

	          pParameter.setPredictedValue(0.00);

	          pParameter.setLlnValue(0.00);

	          pParameter.setzScoreValue(0.00);

	        }

	        break;
	      }

	      case 1: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() <= (99)) {

	          pParameter.setPredictedValue(0.00);

	          pParameter.setLlnValue(0.00);

	          pParameter.setzScoreValue(0.00);

	        }

	        break;
	      }

	    }

	    pParameter.setParameterName("FEF50");

	  }

	  /**
	   * Reuses the FVC coefficients for both genders, with the same 3-to-96 middle band and
	   * Knudson fallbacks.
	   */
	  public void fIVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    switch (pPatient.getGender()) {

	      case 0: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.fIVC(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {
	          
	          pParameter.setPredictedValue(Math.pow(2.7183,(-11.2281)+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0405+MSPLINE));

	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.9481+LSPLINE)*Math.pow(2.7183,(-2.29630)+(0.0718*Math.log(pPatient.getAge()))-0.46000+SSPLINE))/(0.9481+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/Math.pow(2.7183,(-11.2281)+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0405+MSPLINE),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE)*Math.pow(2.7183,(-2.29630)+(0.0718*Math.log(pPatient.getAge()))-0.46000+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.fIVC(pPatient, pParameter);
	        }

	        break;
	      }

	      case 1: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.fIVC(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {

	          pParameter.setPredictedValue(Math.pow(2.7183,(-10.4030)+2.26330*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.0262+MSPLINE));

	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.8236+LSPLINE)*Math.pow(2.7183,(-2.35490)+(0.1017*Math.log(pPatient.getAge()))-0.18090+SSPLINE))/(0.8236+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/Math.pow(2.7183,(-10.4030)+2.26330*Math.log(pPatient.getHeigth())+0.0234*Math.log(pPatient.getAge())-0.0262+MSPLINE),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE)*Math.pow(2.7183,(-2.35490)+(0.1017*Math.log(pPatient.getAge()))-0.18090+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.fIVC(pPatient, pParameter);
	        }

	        break;
	      }

	    }

	    pParameter.setParameterName("FIVC");

	  }

	  /**
	   * Reuses the FEV1 equations, including the age-dependent L for gender 0 and the constant
	   * 1.1540 L for gender 1.
	   */
	  public void fIV1(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    switch (pPatient.getGender()) {

	      case 0: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.fIV1(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {
	          
	          pParameter.setPredictedValue(Math.pow(2.7183,(-10.3420)+2.21960*Math.log(pPatient.getHeigth())+0.05740*Math.log(pPatient.getAge())-0.0351+MSPLINE));

	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.8866+0.0850*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-2.3268)+(0.0798*Math.log(pPatient.getAge()))-0.3973+SSPLINE))/(0.8866+0.0850*Math.log(pPatient.getAge())+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/Math.pow(2.7183,(-10.3420)+2.21960*Math.log(pPatient.getHeigth())+0.05740*Math.log(pPatient.getAge())-0.0351+MSPLINE),(0.8866+0.0850*Math.log(pPatient.getAge())+LSPLINE))-1)/((0.8866+0.0850*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-2.3268)+(0.0798*Math.log(pPatient.getAge()))-0.3973+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.fIV1(pPatient, pParameter);
	        }

	        break;
	      }

	      case 1: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.fIV1(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {

	          pParameter.setPredictedValue(Math.pow(2.7183,(-9.6987)+2.12110*Math.log(pPatient.getHeigth())-0.02700*Math.log(pPatient.getAge())-0.0149+MSPLINE));

	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(1.1540+LSPLINE)*Math.pow(2.7183,(-2.3765)+(0.0972*Math.log(pPatient.getAge()))-0.0109+SSPLINE))/(1.1540+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/Math.pow(2.7183,(-9.6987)+2.12110*Math.log(pPatient.getHeigth())-0.02700*Math.log(pPatient.getAge())-0.0149+MSPLINE),(1.1540+LSPLINE))-1)/((1.1540+LSPLINE)*Math.pow(2.7183,(-2.3765)+(0.0972*Math.log(pPatient.getAge()))-0.0109+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.fIV1(pPatient, pParameter);
	        }

	        break;
	      }
	    }

	    pParameter.setParameterName("FIV1");

	  }

	  /**
	   * Reuses the FEV1/FVC percentage equations and Knudson fallbacks unchanged.
	   */
	  public void fIV1_FIVC(Patient pPatient, SpiroParameter pParameter) throws Exception {

	    switch (pPatient.getGender()) {

	      case 0: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.fIV1_FIVC(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {
	          
	          pParameter.setPredictedValue(100*Math.pow(2.7183,(0.74030)-0.15950*Math.log(pPatient.getHeigth())-0.03660*Math.log(pPatient.getAge())+0.00550+MSPLINE));

	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-2.9595)+(0.1156*Math.log(pPatient.getAge()))-0.2227+SSPLINE))/(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/Math.pow(2.7183,(0.74030)-0.15950*Math.log(pPatient.getHeigth())-0.03660*Math.log(pPatient.getAge())+0.00550+MSPLINE)/100,(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE))-1)/((4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-2.9595)+(0.1156*Math.log(pPatient.getAge()))-0.2227+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.fIV1_FIVC(pPatient, pParameter);
	        }

	        break;
	      }

	      case 1: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.fIV1_FIVC(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {

	          pParameter.setPredictedValue(100*Math.pow(2.7183,(0.55060)-0.10780*Math.log(pPatient.getHeigth())-0.05440*Math.log(pPatient.getAge())+0.00882+MSPLINE));

	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(7.0320-1.1970*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-3.23950)+(0.18500*Math.log(pPatient.getAge()))-0.16403+SSPLINE))/(7.0320-1.1970*Math.log(pPatient.getAge())+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/(100*Math.pow(2.7183,(0.55060)-0.10780*Math.log(pPatient.getHeigth())-0.05440*Math.log(pPatient.getAge())+0.00882+MSPLINE)),(7.0320-1.1970*Math.log(pPatient.getAge())+LSPLINE))-1)/((7.0320-1.1970*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-3.23950)+(0.18500*Math.log(pPatient.getAge()))-0.16403+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.fIV1_FIVC(pPatient, pParameter);
	        }

	        break;
	      }

	    }

	    pParameter.setParameterName("FIV1/FIVC");

	  }

	  /**
	   * Delegates entirely to the Knudson class for genders 0 and 1 at any age; no spline offsets
	   * are read.
	   */
	  public void pIF(Patient pPatient, SpiroParameter pParameter) throws Exception {

	    Knudson knudson = new Knudson();
	    
	    switch (pPatient.getGender()) {
	      case 0: {
	        knudson.pIF(pPatient, pParameter);
	        break;
	      }
	      case 1: {
	        knudson.pIF(pPatient, pParameter);
	        break;
	      }
	    }

	    pParameter.setParameterName("PIF");

	  }

	  /**
	   * Uses the FEV1/FVC percentage equations unchanged; the VC denominator gets no equation of
	   * its own here.
	   */
	  public void fEV1_VC(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    switch (pPatient.getGender()) {

	      case 0: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.fEV1_VC(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {
	          
	          pParameter.setPredictedValue(100*Math.pow(2.7183,(0.74030)-0.15950*Math.log(pPatient.getHeigth())-0.03660*Math.log(pPatient.getAge())+0.00550+MSPLINE));

	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-2.9595)+(0.1156*Math.log(pPatient.getAge()))-0.2227+SSPLINE))/(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/Math.pow(2.7183,(0.74030)-0.15950*Math.log(pPatient.getHeigth())-0.03660*Math.log(pPatient.getAge())+0.00550+MSPLINE)/100,(4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE))-1)/((4.7101-0.6774*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-2.9595)+(0.1156*Math.log(pPatient.getAge()))-0.2227+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.fEV1_VC(pPatient, pParameter);
	        }

	        break;
	      }

	      case 1: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.fEV1_VC(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {

	          pParameter.setPredictedValue(100*Math.pow(2.7183,(0.55060)-0.10780*Math.log(pPatient.getHeigth())-0.05440*Math.log(pPatient.getAge())+0.00882+MSPLINE));

	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(7.0320-1.1970*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-3.23950)+(0.18500*Math.log(pPatient.getAge()))-0.16403+SSPLINE))/(7.0320-1.1970*Math.log(pPatient.getAge())+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/(100*Math.pow(2.7183,(0.55060)-0.10780*Math.log(pPatient.getHeigth())-0.05440*Math.log(pPatient.getAge())+0.00882+MSPLINE)),(7.0320-1.1970*Math.log(pPatient.getAge())+LSPLINE))-1)/((7.0320-1.1970*Math.log(pPatient.getAge())+LSPLINE)*Math.pow(2.7183,(-3.23950)+(0.18500*Math.log(pPatient.getAge()))-0.16403+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.fEV1_VC(pPatient, pParameter);
	        }

	        break;
	      }

	    }

	    pParameter.setParameterName("FEV1/VC");

	  }

	  /**
	   * Unlike the other ratios, no equation runs in the 3-to-96 band: predicted and LLN are both
	   * fixed at 95.0, while Knudson still covers the outer ages.
	   */
	  public void fEV3_FVC(Patient pPatient, SpiroParameter pParameter) throws Exception {

	    switch (pPatient.getGender()) {

	      case 0: {

	    	  if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	    	          Knudson knudson = new Knudson();
	    	          knudson.fEV3_FVC(pPatient, pParameter);
	    	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {
		  	          
		  	          // The z-score is not written in this band, and with the LLN equal to the
		  	          // predicted value there is no range below the prediction.
		  	          pParameter.setPredictedValue(95.0);
			  	          
		  	          pParameter.setLlnValue(95.0);
			  	          
		    }

	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
  	          Knudson knudson = new Knudson();
  	          knudson.fEV3_FVC(pPatient, pParameter);
	    	        }

	        break;
	      }

	      case 1: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	    	          Knudson knudson = new Knudson();
	    	          knudson.fEV3_FVC(pPatient, pParameter);
	    	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {
		  	          
		  	          pParameter.setPredictedValue(95.0);
			  	          
		  	          pParameter.setLlnValue(95.0);
			  	          
		    }

		  if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
  	          Knudson knudson = new Knudson();
  	          knudson.fEV3_FVC(pPatient, pParameter);
	    	        }

	        break;
	      }

	    }

	    pParameter.setParameterName("FEV3/FVC");

	  }

	  /**
	   * Another copy of the FVC equations; the gender-1 branch writes 0.0234 and −0.0262 as
	   * 0.02340 and −0.02620, which are the same values.
	   */
	  public void eVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    switch (pPatient.getGender()) {

	      case 0: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.eVC(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {
	          pParameter.setPredictedValue(Math.pow(2.7183,(-11.2281)+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0405+MSPLINE));

	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.9481+LSPLINE)*Math.pow(2.7183,(-2.29630)+(0.0718*Math.log(pPatient.getAge()))-0.46000+SSPLINE))/(0.9481+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/Math.pow(2.7183,(-11.2281)+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0405+MSPLINE),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE)*Math.pow(2.7183,(-2.29630)+(0.0718*Math.log(pPatient.getAge()))-0.46000+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.eVC(pPatient, pParameter);
	        }

	        break;
	      }

	      case 1: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.eVC(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {
	          pParameter.setPredictedValue(Math.pow(2.7183,(-10.4030)+2.26330*Math.log(pPatient.getHeigth())+0.02340*Math.log(pPatient.getAge())-0.02620+MSPLINE));

	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.8236+LSPLINE)*Math.pow(2.7183,(-2.35490)+(0.1017*Math.log(pPatient.getAge()))-0.18090+SSPLINE))/(0.8236+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/Math.pow(2.7183,(-10.4030)+2.26330*Math.log(pPatient.getHeigth())+0.02340*Math.log(pPatient.getAge())-0.02620+MSPLINE),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE)*Math.pow(2.7183,(-2.35490)+(0.1017*Math.log(pPatient.getAge()))-0.18090+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.eVC(pPatient, pParameter);
	        }

	        break;
	      }

	    }

	    pParameter.setParameterName("EVC");

	  }

	  /**
	   * Same equations and age bands as fVC and eVC for both genders.
	   */
	  public void iVC(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    switch (pPatient.getGender()) {

	      case 0: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.iVC(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {
	          pParameter.setPredictedValue(Math.pow(2.7183,(-11.2281)+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0405+MSPLINE));
	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.9481+LSPLINE)*Math.pow(2.7183,(-2.29630)+(0.0718*Math.log(pPatient.getAge()))-0.46000+SSPLINE))/(0.9481+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/Math.pow(2.7183,(-11.2281)+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.0405+MSPLINE),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE)*Math.pow(2.7183,(-2.29630)+(0.0718*Math.log(pPatient.getAge()))-0.46000+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.iVC(pPatient, pParameter);
	        }

	        break;
	      }

	      case 1: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.iVC(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {
	          pParameter.setPredictedValue(Math.pow(2.7183,-10.4030+2.26330*Math.log(pPatient.getHeigth())+0.02340*Math.log(pPatient.getAge())-0.02620+MSPLINE));
	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.8236+LSPLINE)*Math.pow(2.7183,(-2.35490)+(0.1017*Math.log(pPatient.getAge()))-0.18090+SSPLINE))/(0.8236+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/Math.pow(2.7183,-10.4030+2.26330*Math.log(pPatient.getHeigth())+0.02340*Math.log(pPatient.getAge())-0.02620+MSPLINE),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE)*Math.pow(2.7183,(-2.35490)+(0.1017*Math.log(pPatient.getAge()))-0.18090+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.iVC(pPatient, pParameter);
	        }

	        break;
	      }

	    }

	    pParameter.setParameterName("IVC");

	  }

	  /**
	   * Knudson-only parameter: one Knudson instance serves both genders at every age.
	   */
	  public void iC(Patient pPatient, SpiroParameter pParameter) throws Exception {

	    Knudson knudson = new Knudson();
	    
	    switch (pPatient.getGender()) {
	      case 0: {
	        knudson.iC(pPatient, pParameter);
	        break;
	      }
	      case 1: {
	        knudson.iC(pPatient, pParameter);
	        break;
	      }
	    }

	    pParameter.setParameterName("IC");

	  }

	  /**
	   * Again the FVC equations; −0.04050 in the gender-0 exponent equals the −0.0405 used in fVC.
	   */
	  public void vC(Patient pPatient, SpiroParameter pParameter) throws Exception {
	    switch (pPatient.getGender()) {

	      case 0: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.vC(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {
	          pParameter.setPredictedValue(Math.pow(2.7183,(-11.2281)+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.04050+MSPLINE));

	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.9481+LSPLINE)*Math.pow(2.7183,(-2.29630)+(0.0718*Math.log(pPatient.getAge()))-0.46000+SSPLINE))/(0.9481+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/Math.pow(2.7183,(-11.2281)+2.4135*Math.log(pPatient.getHeigth())+0.0865*Math.log(pPatient.getAge())-0.04050+MSPLINE),(0.9481+LSPLINE))-1)/((0.9481+LSPLINE)*Math.pow(2.7183,(-2.29630)+(0.0718*Math.log(pPatient.getAge()))-0.46000+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.vC(pPatient, pParameter);
	        }

	        break;
	      }

	      case 1: {

	        if (pPatient.getAge() >= (0) && pPatient.getAge() < (3)) {
	          Knudson knudson = new Knudson();
	          knudson.vC(pPatient, pParameter);
	        }

	        if (pPatient.getAge() >= (3) && pPatient.getAge() < (96)) {
	          pParameter.setPredictedValue(Math.pow(2.7183,-10.4030+2.26330*Math.log(pPatient.getHeigth())+0.02340*Math.log(pPatient.getAge())-0.02620+MSPLINE));
	          pParameter.setLlnValue(Math.pow(2.7183,Math.log(pParameter.getPredictedValue())+Math.log(1-1.645*(0.8236+LSPLINE)*Math.pow(2.7183,(-2.35490)+(0.1017*Math.log(pPatient.getAge()))-0.18090+SSPLINE))/(0.8236+LSPLINE)));

	          if(pParameter.getMeasuredValue() > 0) {
	            pParameter.setzScoreValue((Math.pow(pParameter.getMeasuredValue()/Math.pow(2.7183,-10.4030+2.26330*Math.log(pPatient.getHeigth())+0.02340*Math.log(pPatient.getAge())-0.02620+MSPLINE),(0.8236+LSPLINE))-1)/((0.8236+LSPLINE)*Math.pow(2.7183,(-2.35490)+(0.1017*Math.log(pPatient.getAge()))-0.18090+SSPLINE)));
	          }
	        }

	        if (pPatient.getAge() >= (96) && pPatient.getAge() <= (99)) {
	          Knudson knudson = new Knudson();
	          knudson.vC(pPatient, pParameter);
	        }

	        break;
	      }

	    }

	    pParameter.setParameterName("VC");

	  }

	  /**
	   * Knudson-only, like iC; the gender switch only skips genders other than 0 and 1.
	   */
	  public void eRV(Patient pPatient, SpiroParameter pParameter) throws Exception {

	    Knudson knudson = new Knudson();
	    
	    switch (pPatient.getGender()) {
	      case 0: {

	        knudson.eRV(pPatient, pParameter);
	        break;

	      }
	      case 1: {

	        knudson.eRV(pPatient, pParameter);
	        break;
	        
	      }
	    }

	    pParameter.setParameterName("ERV");

	  }

	  /**
	   * Knudson-only; the Knudson class decides any age limits for this parameter, as none are
	   * checked here.
	   */
	  public void mVV(Patient pPatient, SpiroParameter pParameter) throws Exception {

	    Knudson knudson = new Knudson();
	    
	    switch (pPatient.getGender()) {
	      case 0: {

	        knudson.mVV(pPatient, pParameter);
	        break;

	      }
	      case 1: {

	        knudson.mVV(pPatient, pParameter);
	        break;

	      }
	    }

	    pParameter.setParameterName("MVV");

	  }

	  /**
	   * Knudson-only for genders 0 and 1; the name is set whether or not Knudson wrote values.
	   */
	  public void pEF60(Patient pPatient, SpiroParameter pParameter) throws Exception {

	    Knudson knudson = new Knudson();
	    
	    switch (pPatient.getGender()) {
	      case 0: {

	        knudson.pEF60(pPatient, pParameter);
	        break;

	      }
	      case 1: {

	        knudson.pEF60(pPatient, pParameter);
	        break;

	      }
	    }

	    pParameter.setParameterName("PEF60");

	  }

	  /**
	   * Knudson-only, following the same pattern as pEF60.
	   */
	  public void pIF60(Patient pPatient, SpiroParameter pParameter) throws Exception {

	    Knudson knudson = new Knudson();
	    
	    switch (pPatient.getGender()) {
	      case 0: {

	        knudson.pIF60(pPatient, pParameter);
	        break;

	      }
	      case 1: {

	        knudson.pIF60(pPatient, pParameter);
	        break;

	      }
	    }

	    pParameter.setParameterName("PIF60");

	  }

	  /**
	   * Estimates an age from the measured value: it searches for the age at which the FEV1
	   * equation, with a fifth-degree polynomial in age/100 in place of MSPLINE, reproduces the
	   * measurement, and stores that age as the predicted value. Only patients aged 25 up to 96
	   * get a result, and the LLN and z-score are not written.
	   */
	  public void eLA(Patient pPatient, SpiroParameter pParameter) throws Exception {

	    double ageVALUE;
	    double CurrVal = 0;
	    // Starting minimum large enough that the first finite difference replaces it; if every
	    // difference is NaN or infinite, MinAgeVal stays 0 and 0 becomes the predicted value.
	    double MinVal = 1000000;
	    double MinAgeVal = 0;
	    double valformula;
	    double Y;
	    
	    // scan ages 25..100 in 0.1 steps for the one whose log best matches the measured FEV1
	    switch (pPatient.getGender()) {
	      case 0: {
	        // The patient's own age only gates the search; the candidate ages scanned below do not
	        // depend on it.
	        if (pPatient.getAge() >= 25 && pPatient.getAge() < 96) {
	          // 0.1 has no exact binary form, so ageVALUE gathers rounding error over about 750
	          // steps and the last candidate may land just below or just above 100.
	          for (ageVALUE=25; ageVALUE<=100; ageVALUE=ageVALUE+0.1) {
	            
	            // Rearranging ln(measured) = −10.342 + 2.2196·ln(height) + 0.0574·ln(age) − 0.0351
	            // + P(age/100) gives ln(age) = (ln(measured) + 10.342 + 0.0351 − 2.2196·ln(height)
	            // − P)/0.0574, using the gender-0 FEV1 coefficients from fEV1. A measured value of
	            // 0 makes the log −Infinity and a negative one makes it NaN, so no candidate is
	            // accepted and the result is 0.
	            valformula = (Math.log(pParameter.getMeasuredValue())+10.342+0.0351-2.2196*Math.log(pPatient.getHeigth())-(0.3901-1.0579*(ageVALUE/100)+1.4743*(ageVALUE/100)*(ageVALUE/100)-2.1007*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)-0.1215*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)+0.8873*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)))/0.0574;
	            // Y is the other side of that identity; a perfect candidate makes Y equal
	            // valformula.
	            Y = Math.log(ageVALUE);

	            // The absolute gap in log-age units is what the scan minimises.
	            CurrVal = Math.abs(Y-valformula);
	                
	            // The strict comparison keeps the lowest age among equal differences.
	            if (CurrVal < MinVal) {
	              MinVal = CurrVal;
	              MinAgeVal = ageVALUE;
	            }
	                
	          }
	          // The stored value is an age, not a volume, and its resolution is the 0.1 loop step.
	          pParameter.setPredictedValue(MinAgeVal);
	        }

	        break;
	      }
	      case 1: {
	        // Same 25-to-96 gate as gender 0; patients outside it get no estimate.
	        if (pPatient.getAge() >= 25 && pPatient.getAge() < 96) {
	          for (ageVALUE = 25; ageVALUE <= 100; ageVALUE = ageVALUE + 0.1) {
	              
	              // Same rearrangement with the gender-1 FEV1 coefficients and polynomial; the
	              // division by −0.027 comes from that equation's negative age coefficient. A
	              // measured value of 0 gives +Infinity here, which also never beats MinVal.
	              valformula = (Math.log(pParameter.getMeasuredValue())+9.6987+0.0149-2.1211*Math.log(pPatient.getHeigth())-(0.0552+1.6029*(ageVALUE/100)-6.48449*(ageVALUE/100)*(ageVALUE/100)+10.27228*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)-9.86298*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)+3.88024*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)*(ageVALUE/100)))/-0.027;
	              Y = Math.log(ageVALUE);
	              
	              CurrVal = Math.abs(Y-valformula);
	              
	              if (CurrVal < MinVal) {
	                MinVal = CurrVal;
	                MinAgeVal = ageVALUE;
	              }
	            }
	            
	          // Only the predicted value is set; any LLN or z-score already on the parameter is
	          // left as it was.
	          pParameter.setPredictedValue(MinAgeVal);
	        }

	        break;
	      }
	    }

	    // Written even when the age gate skipped the search, so the name does not show whether an
	    // estimate was made.
	    pParameter.setParameterName("ELA");

	  }

	}
