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

    public final void transform(final qb out, final qb out2) {
        final float newX = (this.m00 * out.float_) + (this.m01 * out.void_) + (this.m02 * out.for_) + this.m03;
        final float newY = (this.m10 * out.float_) + (this.m11 * out.void_) + (this.m12 * out.for_) + this.m13;
        final float newZ = (this.m20 * out.float_) + (this.m21 * out.void_) + (this.m22 * out.for_) + this.m23;
        out2.for_ = newZ;
        out2.float_ = newX;
        out2.void_ = newY;
    }
}
