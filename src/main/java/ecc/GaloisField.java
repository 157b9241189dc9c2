package ecc;

/**
 * Arithmetic in GF(size), size a power of two, built from a primitive polynomial. Addition is XOR;
 * multiplication goes through the exponent and logarithm tables.
 */
public final class GaloisField {

    private final int[] expTable;
    private final int[] logTable;
    private final int size;
    private final int generatorBase;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.size = size;
        this.generatorBase = generatorBase;
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
    }

    public int exp(int a) {
        return expTable[a % (size - 1)];
    }

    int log(int a) {
        if (a == 0) {
            throw new IllegalArgumentException("log(0)");
        }
        return logTable[a];
    }

    int inverse(int a) {
        return expTable[size - 1 - log(a)];
    }

    int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    public int getGeneratorBase() {
        return generatorBase;
    }
}
