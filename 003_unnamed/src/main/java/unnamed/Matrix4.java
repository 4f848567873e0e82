/*
 * Holds a 4x4 float matrix as sixteen public fields named by row then column, all zero when
 * constructed; transform applies the top three rows to a qb point as an affine map with an implied
 * w of 1, ignoring the bottom row.
 */
package unnamed;

public final class Matrix4 {
    public float m00;
    public float m01;
    public float m02;
    public float m03;
    public float m10;
    public float m11;
    public float m12;
    public float m13;
    public float m20;
    public float m21;
    public float m22;
    public float m23;
    public float m30;
    public float m31;
    public float m32;
    public float m33;

    public Matrix4() {
        this.m00 = 0.0F;
        this.m01 = 0.0F;
        this.m02 = 0.0F;
        this.m03 = 0.0F;
        this.m10 = 0.0F;
        this.m11 = 0.0F;
        this.m12 = 0.0F;
        this.m13 = 0.0F;
        this.m20 = 0.0F;
        this.m21 = 0.0F;
        this.m22 = 0.0F;
        this.m23 = 0.0F;
        this.m30 = 0.0F;
        this.m31 = 0.0F;
        this.m32 = 0.0F;
        this.m33 = 0.0F;
    }

    /**
     * All three results are computed before any write, so out and out2 may be the same object;
     * with m00=m11=m22=1, m03=5 and the rest zero, x=1 becomes 6.
     */
    public final void transform(final qb out, final qb out2) {
        final float newX = (this.m00 * out.x) + (this.m01 * out.y) + (this.m02 * out.z) + this.m03;
        final float newY = (this.m10 * out.x) + (this.m11 * out.y) + (this.m12 * out.z) + this.m13;
        final float newZ = (this.m20 * out.x) + (this.m21 * out.y) + (this.m22 * out.z) + this.m23;
        out2.z = newZ;
        out2.x = newX;
        out2.y = newY;
    }
}
