package com.zalsaren.smartone.mirPredictedValues;

import com.zalsaren.smartonesdk.Patient;
import com.zalsaren.smartonesdk.SpiroParameter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GLI-2012 spline terms: the value added to ln(M), ln(S) and L of the LMS equations, taken from
 * the published lookup table (gli2012_splines.csv, ages 3 to 95 in quarter years, one L, M and S
 * column per parameter and gender). Between two rows the value is interpolated linearly; outside
 * a column's rows the nearest row's value is used. Codes without a GLI table, and gender codes
 * other than 0 and 1, get 0.
 */
class Calculate_Xpline {

	private static final String TABLE = "gli2012_splines.csv";
	private static final double FIRST_AGE = 3;
	private static final double ROWS_PER_YEAR = 4;

	/**
	 * Column name (for example FEV1_male_M) to its values from age 3 on; read once, on first use.
	 */
	private static Map<String, double[]> columns;

	double calculateMspline(Patient patient, SpiroParameter parameter) throws IOException {
		return spline(patient, parameter, "M");
	}

	double calculateSspline(Patient patient, SpiroParameter parameter) throws IOException {
		return spline(patient, parameter, "S");
	}

	double calculateLspline(Patient patient, SpiroParameter parameter) throws IOException {
		return spline(patient, parameter, "L");
	}

	/**
	 * Ages map to rows by (age − 3) × 4. At 30.4 years the position is 109.6, so the value lies
	 * 60% of the way from row 109 to row 110.
	 */
	private static double spline(Patient patient, SpiroParameter parameter, String term) throws IOException {
		String table = tableOf(parameter.getCODE());
		String gender;
		switch (patient.getGender()) {
			case Patient.GENDER_MALE:
				gender = "_male_";
				break;
			case Patient.GENDER_FEMALE:
				gender = "_female_";
				break;
			default:
				// This is checked before the table, so an unknown gender gives 0 for every code.
				return 0;
		}
		if (table == null) {
			return 0;
		}
		// Every table, gender and term that reaches here needs a column in the file. A missing
		// column leaves values null.
		double[] values = columns().get(table + gender + term);
		double position = (patient.getAge() - FIRST_AGE) * ROWS_PER_YEAR;
		// Under 3 years the first row is used.
		if (position <= 0) {
			return values[0];
		}
		// Past a column's last row, its last value holds. The FEF columns end at index (90 − 3) ×
		// 4 = 348.
		if (position >= values.length - 1) {
			return values[values.length - 1];
		}
		// position is positive here, so the cast is a floor.
		int row = (int) position;
		return values[row] + (position - row) * (values[row + 1] - values[row]);
	}

	/**
	 * The GLI table whose splines each parameter code's equations use.
	 */
	private static String tableOf(int code) {
		switch (code) {
			case 1: case 11: case 12: case 17: case 23: case 24: case 26:
				return "FVC";
			case 2: case 18:
				return "FEV1";
			case 10: case 13: case 19: case 21:
				return "FEV1FVC";
			case 5:
				return "FEF2575";
			case 4:
				return "FEF75";
			default:
				return null;
		}
	}

	/**
	 * Synchronized so that concurrent first calls read the file only once.
	 */
	private static synchronized Map<String, double[]> columns() throws IOException {
		if (columns == null) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					Calculate_Xpline.class.getResourceAsStream(TABLE), "UTF-8"));
			try {
				// The header row gives the column names. Column 0 holds no values that the loop
				// reads.
				String[] names = reader.readLine().split(",");
				List<String[]> rows = new ArrayList<String[]>();
				for (String line = reader.readLine(); line != null; line = reader.readLine()) {
					// The -1 limit keeps trailing empty cells, so a column that ends early still
					// has a cell in every row. Without it, the lookup below would index past the
					// array.
					rows.add(line.split(",", -1));
				}
				Map<String, double[]> read = new HashMap<String, double[]>();
				for (int column = 1; column < names.length; column++) {
					// A column ends at its first empty cell (the FEF columns stop at age 90).
					int count = 0;
					while (count < rows.size() && !rows.get(count)[column].isEmpty()) {
						count++;
					}
					double[] values = new double[count];
					for (int row = 0; row < count; row++) {
						values[row] = Double.parseDouble(rows.get(row)[column]);
					}
					read.put(names[column], values);
				}
				// Published only after every column is parsed, so a failed read leaves columns
				// null and the next call reads again.
				columns = read;
			} finally {
				reader.close();
			}
		}
		return columns;
	}
}
