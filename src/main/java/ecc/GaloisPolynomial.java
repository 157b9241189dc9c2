package ecc;

/**
 * A polynomial over a GaloisField, coefficients from the highest degree down, without leading
 * zeros (the zero polynomial is { 0 }).
 */
public final class GaloisPolynomial {

    private final GaloisField field;
    private final int[] coefficients;

    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        this.field = field;
        int first = 0;
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        int[] trimmed = new int[coefficients.length - first];
        System.arraycopy(coefficients, first, trimmed, 0, trimmed.length);
        this.coefficients = trimmed;
    }

    public int[] getCoefficients() {
        return coefficients;
    }

    private int degree() {
        return coefficients.length - 1;
    }

    private boolean isZero() {
        return coefficients[0] == 0;
    }

    private GaloisPolynomial add(GaloisPolynomial other) {
        int[] larger = coefficients.length >= other.coefficients.length ? coefficients : other.coefficients;
        int[] smaller = larger == coefficients ? other.coefficients : coefficients;
        int[] sum = larger.clone();
        int offset = larger.length - smaller.length;
        for (int i = 0; i < smaller.length; i++) {
            sum[offset + i] ^= smaller[i];
        }
        return new GaloisPolynomial(field, sum);
    }

    public GaloisPolynomial multiply(GaloisPolynomial other) {
        int[] product = new int[coefficients.length + other.coefficients.length - 1];
        for (int i = 0; i < coefficients.length; i++) {
            for (int j = 0; j < other.coefficients.length; j++) {
                product[i + j] ^= field.multiply(coefficients[i], other.coefficients[j]);
            }
        }
        return new GaloisPolynomial(field, product);
    }

    public GaloisPolynomial multiplyByMonomial(int degree, int coefficient) {
        if (coefficient == 0) {
            return new GaloisPolynomial(field, new int[] { 0 });
        }
        int[] product = new int[coefficients.length + degree];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new GaloisPolynomial(field, product);
    }

    /** Returns { quotient, remainder }. */
    public GaloisPolynomial[] divide(GaloisPolynomial divisor) {
        GaloisPolynomial quotient = new GaloisPolynomial(field, new int[] { 0 });
        GaloisPolynomial remainder = this;
        int inverseLead = field.inverse(divisor.coefficients[0]);
        while (remainder.degree() >= divisor.degree() && !remainder.isZero()) {
            int degreeDifference = remainder.degree() - divisor.degree();
            int scale = field.multiply(remainder.coefficients[0], inverseLead);
            quotient = quotient.add(new GaloisPolynomial(field, new int[] { scale }).multiplyByMonomial(degreeDifference, 1));
            remainder = remainder.add(divisor.multiplyByMonomial(degreeDifference, scale));
        }
        return new GaloisPolynomial[] { quotient, remainder };
    }
}
