/*
 * Computes Reed-Solomon error correction codewords in place: encode takes an array of data
 * followed by free slots, shifts the data polynomial, divides it by a generator polynomial and
 * writes the remainder into those slots. Generators are cached in a list indexed by degree, so
 * later calls reuse them.
 */
package ecc;

import java.util.ArrayList;
import java.util.List;

public final class ReedSolomonEncoder {

    private final GaloisField field;
    private final List<GaloisPolynomial> generators;

    public ReedSolomonEncoder(GaloisField field) {
        this.field = field;
        this.generators = new ArrayList<GaloisPolynomial>();
        this.generators.add(new GaloisPolynomial(field, new int[] { 1 }));
    }

    // Builds and caches generator polynomials up to the requested degree
    private GaloisPolynomial getGenerator(int degree) {
        if (degree >= generators.size()) {
            GaloisPolynomial lastGenerator = generators.get(generators.size() - 1);
            // Each new degree d multiplies the previous generator by the two-coefficient factor
            // {1, exp(d - 1 + base)}; with base 0, asking for degree 2 when only degree 0 is
            // cached builds degree 1 from exp(0), then degree 2 from exp(1).
            for (int d = generators.size(); d <= degree; d++) {
                GaloisPolynomial nextGenerator = lastGenerator
                        .multiply(new GaloisPolynomial(field, new int[] { 1, field.exp(d - 1 + field.getGeneratorBase()) }));
                generators.add(nextGenerator);
                lastGenerator = nextGenerator;
            }
        }
        return generators.get(degree);
    }

    public void encode(int[] toEncode, int ecBytes) {
        if (ecBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        int dataBytes = toEncode.length - ecBytes;
        if (dataBytes <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        GaloisPolynomial generator = getGenerator(ecBytes);
        int[] infoCoefficients = new int[dataBytes];
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes);
        GaloisPolynomial info = new GaloisPolynomial(field, infoCoefficients);
        info = info.multiplyByMonomial(ecBytes, 1);
        GaloisPolynomial remainder = info.divide(generator)[1];
        int[] coefficients = remainder.getCoefficients();
        // A remainder shorter than ecBytes is padded with leading zeros: for 10 slots and ecBytes
        // 4, dataBytes is 6, and a 3-coefficient remainder puts 0 at index 6 and fills 7 to 9.
        int numZeroCoefficients = ecBytes - coefficients.length;
        for (int i = 0; i < numZeroCoefficients; i++) {
            toEncode[dataBytes + i] = 0;
        }
        System.arraycopy(coefficients, 0, toEncode, dataBytes + numZeroCoefficients, coefficients.length);
    }

}
