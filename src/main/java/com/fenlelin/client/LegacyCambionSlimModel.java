/*
 * Builds a fixed humanoid model from ModelRenderer parts: a body, head, slim limbs, two skirt
 * panels, claws, snout, jaws, hair and two pairs of branching horns. The constructor works in two
 * phases. First each part is created against this model and given position and box arguments, with
 * angles set through setRotateAngle for many of them. Then a block of func_78792_a calls links
 * every part except bipedBody under exactly one other part. Finally the six main parts are copied
 * into inherited fields so code working through CambionModelBase uses these same instances.
 */
package com.fenlelin.client;

import net.minecraft.client.renderer.model.ModelRenderer;

/**
 * Every part is a public field so outside code can reach any piece directly; the constructor is
 * the only code that assigns them, and setRotateAngle is the only other method.
 */
public class LegacyCambionSlimModel extends CambionModelBase {

	/**
	 * The six main parts; besides being linked in the constructor, each is copied into an
	 * inherited field at its end, so these fields and the base-class fields name the same objects.
	 */
	public ModelRenderer bipedBody;
	public ModelRenderer bipedLeftArm;
	public ModelRenderer bipedRightArm;
	public ModelRenderer bipedLeftLeg;
	public ModelRenderer bipedRightLeg;
	public ModelRenderer bipedHead;

	/**
	 * Each of these eleven parts is linked directly under a main part: the skirts under bipedBody,
	 * the claws under the arms, and the snout, jaws and first horn pieces under bipedHead.
	 */
	public ModelRenderer skirtFront;
	public ModelRenderer skirtBack;
	public ModelRenderer lClaws;
	public ModelRenderer rClaws;
	public ModelRenderer snout;
	public ModelRenderer upperJaw;
	public ModelRenderer lowerJaw;
	public ModelRenderer lUpperHorn01;
	public ModelRenderer rUpperHorn01;
	public ModelRenderer lHorn01;
	public ModelRenderer rHorn01;

	/**
	 * hair00 and hair01 sit directly under bipedHead and cleft under upperJaw; all the rest lie
	 * deeper in the horn chains, such as bipedHead, lHorn01, lHorn02a, lHorn03a, lHorn04, lHorn05.
	 */
	public ModelRenderer hair01;
	public ModelRenderer hair00;
	public ModelRenderer cleft;
	public ModelRenderer lUpperHorn02a;
	public ModelRenderer lUpperHorn02b;
	public ModelRenderer lUpperHorn02c;
	public ModelRenderer lUpperHorn02d;
	public ModelRenderer lUpperHorn03;
	public ModelRenderer rUpperHorn02a;
	public ModelRenderer rUpperHorn02b;
	public ModelRenderer rUpperHorn02c;
	public ModelRenderer rUpperHorn02d;
	public ModelRenderer rUpperHorn03;
	public ModelRenderer lHorn02a;
	public ModelRenderer lHorn02b;
	public ModelRenderer lHorn02c;
	public ModelRenderer lHorn03d;
	public ModelRenderer lHorn03a;
	public ModelRenderer lHorn03b;
	public ModelRenderer lHorn03c;
	public ModelRenderer lHorn03d_1;
	public ModelRenderer lHorn04;
	public ModelRenderer lHorn05;
	public ModelRenderer rHorn02a;
	public ModelRenderer rHorn02b;
	public ModelRenderer rHorn02c;
	public ModelRenderer rHorn03d;
	public ModelRenderer rHorn03a;
	public ModelRenderer rHorn03b;
	public ModelRenderer rHorn03c;
	public ModelRenderer rHorn03d_1;
	public ModelRenderer rHorn04;
	public ModelRenderer rHorn05;

    /**
     * All fifty parts are created before any is linked, so the linking block never calls on or
     * passes a null field; moving a link call above the creation of either of its parts would
     * throw a NullPointerException or link null.
     */
    public LegacyCambionSlimModel() {
        this.field_78090_t = 64;
        this.field_78089_u = 64;
        // Parts are built here in no grouped order; where a part ends up in the model comes only
        // from the func_78792_a block below, not from where it is created.
        this.lHorn03b = new ModelRenderer(this, 0, 4);
        this.lHorn03b.func_78793_a(0.0F, 0.0F, 0.0F);
        this.lHorn03b.func_228301_a_(-0.3F, -2.0F, -0.7F, 1, 2, 1, 0.0F);
        this.lUpperHorn02c = new ModelRenderer(this, 33, 7);
        this.lUpperHorn02c.func_78793_a(0.0F, 0.0F, 0.0F);
        this.lUpperHorn02c.func_228301_a_(-0.2F, -0.2F, -0.5F, 1, 1, 3, 0.0F);
        // The x values here mirror the left arm: -5 plus -2 gives -7, and adding the shared first
        // int 3 gives -4; on the left arm 5 plus -1 gives 4, and adding 3 gives 7. The two spans
        // are negations of each other, and both arms use 3 where the legs use 4.
        this.bipedRightArm = new ModelRenderer(this, 40, 16);
        // This flag is set true on bipedRightArm, bipedRightLeg, hair01 and every r-prefixed part,
        // and on no l-prefixed part, so left and right twins can share constructor ints yet differ
        // here.
        this.bipedRightArm.field_78809_i = true;
        this.bipedRightArm.func_78793_a(-5.0F, 2.0F, 0.0F);
        this.bipedRightArm.func_228301_a_(-2.0F, -2.0F, -2.0F, 3, 14, 4, 0.0F);
        this.upperJaw = new ModelRenderer(this, 23, 41);
        this.upperJaw.func_78793_a(0.0F, -1.4F, -3.8F);
        this.upperJaw.func_228301_a_(-2.0F, -1.0F, -1.7F, 4, 2, 2, 0.0F);
        this.rHorn02a = new ModelRenderer(this, 0, 4);
        this.rHorn02a.field_78809_i = true;
        // Right-side twins negate the left twin's first position value, here 0.1 against
        // lHorn02a's -0.1, and keep the other two.
        this.rHorn02a.func_78793_a(0.1F, -1.5F, -0.1F);
        this.rHorn02a.func_228301_a_(-0.8F, -2.0F, -0.8F, 1, 2, 1, 0.0F);
        // Right-side angles keep the left twin's first value and negate the other two: lHorn02a
        // gets (-0.2617994, 0, 0.40142572), this part (-0.2617994, 0, -0.40142572).
        this.setRotateAngle(rHorn02a, -0.2617994F, 0.0F, -0.40142572F);
        this.rUpperHorn03 = new ModelRenderer(this, 42, 7);
        this.rUpperHorn03.field_78809_i = true;
        this.rUpperHorn03.func_78793_a(0.0F, 0.0F, 2.4F);
        this.rUpperHorn03.func_228301_a_(-0.5F, -0.5F, -0.4F, 1, 1, 3, 0.0F);
        this.setRotateAngle(rUpperHorn03, -0.17453292F, -0.17453292F, 0.0F);
        this.rHorn03c = new ModelRenderer(this, 0, 4);
        this.rHorn03c.field_78809_i = true;
        this.rHorn03c.func_78793_a(0.0F, 0.0F, 0.0F);
        this.rHorn03c.func_228301_a_(-0.7F, -2.0F, -0.3F, 1, 2, 1, 0.0F);
        // lHorn03a, lHorn03b, lHorn03c and lHorn03d_1 share every argument except the first and
        // third box floats, which take the four combinations of -0.7 and -0.3. The last three are
        // linked under lHorn03a with position (0, 0, 0).
        this.lHorn03a = new ModelRenderer(this, 0, 4);
        this.lHorn03a.func_78793_a(0.0F, -1.6F, 0.0F);
        this.lHorn03a.func_228301_a_(-0.7F, -2.0F, -0.7F, 1, 2, 1, 0.0F);
        this.setRotateAngle(lHorn03a, -0.17453292F, 0.0F, 0.43633232F);
        this.rHorn02c = new ModelRenderer(this, 0, 4);
        this.rHorn02c.field_78809_i = true;
        this.rHorn02c.func_78793_a(0.0F, 0.0F, 0.0F);
        this.rHorn02c.func_228301_a_(-0.8F, -2.0F, -0.2F, 1, 2, 1, 0.0F);
        this.bipedLeftLeg = new ModelRenderer(this, 0, 16);
        this.bipedLeftLeg.func_78793_a(1.9F, 13.0F, 0.0F);
        this.bipedLeftLeg.func_228301_a_(-2.0F, 0.0F, -2.0F, 4, 13, 4, 0.0F);
        // lUpperHorn03 is linked under lUpperHorn02a at z 2.4, beyond its siblings, which sit at
        // the parent's own position; it is angled by (-0.17453292, 0.17453292, 0), and its right
        // twin uses -0.17453292 for the second value.
        this.lUpperHorn03 = new ModelRenderer(this, 42, 7);
        this.lUpperHorn03.func_78793_a(0.0F, 0.0F, 2.4F);
        this.lUpperHorn03.func_228301_a_(-0.5F, -0.5F, -0.4F, 1, 1, 3, 0.0F);
        this.setRotateAngle(lUpperHorn03, -0.17453292F, 0.17453292F, 0.0F);
        this.lHorn03d_1 = new ModelRenderer(this, 0, 4);
        this.lHorn03d_1.func_78793_a(0.0F, 0.0F, 0.0F);
        this.lHorn03d_1.func_228301_a_(-0.3F, -2.0F, -0.3F, 1, 2, 1, 0.0F);
        this.lUpperHorn02d = new ModelRenderer(this, 33, 7);
        this.lUpperHorn02d.func_78793_a(0.0F, 0.0F, 0.0F);
        this.lUpperHorn02d.func_228301_a_(-0.8F, -0.2F, -0.5F, 1, 1, 3, 0.0F);
        this.lHorn03d = new ModelRenderer(this, 0, 4);
        this.lHorn03d.func_78793_a(0.0F, 0.0F, 0.0F);
        this.lHorn03d.func_228301_a_(-0.2F, -2.0F, -0.2F, 1, 2, 1, 0.0F);
        this.lHorn02c = new ModelRenderer(this, 0, 4);
        this.lHorn02c.func_78793_a(0.0F, 0.0F, 0.0F);
        this.lHorn02c.func_228301_a_(-0.8F, -2.0F, -0.2F, 1, 2, 1, 0.0F);
        // cleft is the only part whose third int is 0. Its position z of -0.02 places its -1.7 box
        // offset 0.02 past the -1.7 used by its holder upperJaw.
        this.cleft = new ModelRenderer(this, 32, 43);
        this.cleft.func_78793_a(0.0F, 0.0F, -0.02F);
        this.cleft.func_228301_a_(-0.5F, -1.0F, -1.7F, 1, 2, 0, 0.0F);
        // lUpperHorn02a, b, c and d vary the first and second box floats over -0.2 and -0.8 and
        // keep the third at -0.5. The horn sets above vary the first and third floats instead.
        this.lUpperHorn02a = new ModelRenderer(this, 33, 7);
        this.lUpperHorn02a.func_78793_a(0.0F, 0.0F, 0.9F);
        this.lUpperHorn02a.func_228301_a_(-0.2F, -0.8F, -0.5F, 1, 1, 3, 0.0F);
        this.setRotateAngle(lUpperHorn02a, -0.31415927F, 0.2617994F, 0.0F);
        this.lHorn05 = new ModelRenderer(this, 43, 0);
        this.lHorn05.func_78793_a(0.0F, -2.7F, 0.0F);
        this.lHorn05.func_228301_a_(-0.5F, -2.1F, -0.5F, 1, 2, 1, 0.0F);
        this.setRotateAngle(lHorn05, 0.05235988F, 0.0F, -0.31415927F);
        this.rHorn04 = new ModelRenderer(this, 49, 0);
        this.rHorn04.field_78809_i = true;
        this.rHorn04.func_78793_a(0.0F, -1.7F, 0.0F);
        this.rHorn04.func_228301_a_(-0.5F, -3.0F, -0.5F, 1, 3, 1, 0.0F);
        this.setRotateAngle(rHorn04, 0.05235988F, 0.0F, -0.13962634F);
        this.rHorn01 = new ModelRenderer(this, 0, 0);
        this.rHorn01.field_78809_i = true;
        this.rHorn01.func_78793_a(-2.9F, -7.3F, 0.6F);
        this.rHorn01.func_228301_a_(-1.0F, -2.0F, -1.0F, 2, 2, 2, 0.0F);
        // Horn01 pairs keep x at magnitude 2.9 and negate it per side, and share the -0.61086524
        // first angle while negating the 1.3089969 third one.
        this.setRotateAngle(rHorn01, -0.61086524F, 0.0F, -1.3089969F);
        this.rHorn03a = new ModelRenderer(this, 0, 4);
        this.rHorn03a.field_78809_i = true;
        this.rHorn03a.func_78793_a(0.0F, -1.6F, 0.0F);
        this.rHorn03a.func_228301_a_(-0.7F, -2.0F, -0.7F, 1, 2, 1, 0.0F);
        this.setRotateAngle(rHorn03a, -0.17453292F, 0.0F, -0.43633232F);
        this.lHorn03c = new ModelRenderer(this, 0, 4);
        this.lHorn03c.func_78793_a(0.0F, 0.0F, 0.0F);
        this.lHorn03c.func_228301_a_(-0.7F, -2.0F, -0.3F, 1, 2, 1, 0.0F);
        // bipedBody is the only part never passed to func_78792_a, so every other part reaches the
        // model through it.
        this.bipedBody = new ModelRenderer(this, 16, 16);
        this.bipedBody.func_78793_a(0.0F, -2.0F, 0.0F);
        this.bipedBody.func_228301_a_(-4.0F, 0.0F, -2.0F, 8, 13, 4, 0.0F);
        this.lowerJaw = new ModelRenderer(this, 23, 46);
        this.lowerJaw.func_78793_a(0.0F, -0.4F, -3.8F);
        this.lowerJaw.func_228301_a_(-1.5F, -0.5F, -1.6F, 3, 1, 2, 0.0F);
        // hair00 starts its first box float at -3.99 and hair01 at -4.01, against bipedHead's
        // -4.0, so the hair's x range starts 0.01 inside or outside the head's while keeping the
        // same int 8.
        this.hair00 = new ModelRenderer(this, 38, 46);
        this.hair00.func_78793_a(0.0F, -5.5F, 3.2F);
        this.hair00.func_228301_a_(-3.99F, 0.0F, -1.0F, 8, 11, 2, 0.0F);
        this.setRotateAngle(hair00, 0.13962634F, 0.0F, 0.0F);
        this.rHorn02b = new ModelRenderer(this, 0, 4);
        this.rHorn02b.field_78809_i = true;
        this.rHorn02b.func_78793_a(0.0F, 0.0F, 0.0F);
        this.rHorn02b.func_228301_a_(-0.2F, -2.0F, -0.8F, 1, 2, 1, 0.0F);
        this.rHorn05 = new ModelRenderer(this, 43, 0);
        this.rHorn05.field_78809_i = true;
        this.rHorn05.func_78793_a(0.0F, -2.7F, 0.0F);
        this.rHorn05.func_228301_a_(-0.5F, -2.1F, -0.5F, 1, 2, 1, 0.0F);
        this.setRotateAngle(rHorn05, 0.05235988F, 0.0F, 0.31415927F);
        this.bipedRightLeg = new ModelRenderer(this, 0, 16);
        this.bipedRightLeg.field_78809_i = true;
        this.bipedRightLeg.func_78793_a(-1.9F, 13.0F, 0.0F);
        this.bipedRightLeg.func_228301_a_(-2.0F, 0.0F, -2.0F, 4, 13, 4, 0.0F);
        this.lHorn04 = new ModelRenderer(this, 49, 0);
        this.lHorn04.func_78793_a(0.0F, -1.7F, 0.0F);
        this.lHorn04.func_228301_a_(-0.5F, -3.0F, -0.5F, 1, 3, 1, 0.0F);
        this.setRotateAngle(lHorn04, 0.05235988F, 0.0F, 0.13962634F);
        this.bipedHead = new ModelRenderer(this, 0, 0);
        this.bipedHead.func_78793_a(0.0F, 0.0F, 0.0F);
        this.bipedHead.func_228301_a_(-4.0F, -8.0F, -4.0F, 8, 8, 8, 0.0F);
        this.bipedLeftArm = new ModelRenderer(this, 40, 16);
        this.bipedLeftArm.func_78793_a(5.0F, 2.0F, 0.0F);
        this.bipedLeftArm.func_228301_a_(-1.0F, -2.0F, -2.0F, 3, 14, 4, 0.0F);
        this.rHorn03d = new ModelRenderer(this, 0, 4);
        this.rHorn03d.field_78809_i = true;
        this.rHorn03d.func_78793_a(0.0F, 0.0F, 0.0F);
        this.rHorn03d.func_228301_a_(-0.2F, -2.0F, -0.2F, 1, 2, 1, 0.0F);
        this.rHorn03b = new ModelRenderer(this, 0, 4);
        this.rHorn03b.field_78809_i = true;
        this.rHorn03b.func_78793_a(0.0F, 0.0F, 0.0F);
        this.rHorn03b.func_228301_a_(-0.3F, -2.0F, -0.7F, 1, 2, 1, 0.0F);
        // This is the base of a second four-box set, with -0.8 and -0.2 in the first and third
        // floats. The fourth member is lHorn03d, which is linked under lHorn02a like lHorn02b and
        // lHorn02c despite its 03 name.
        this.lHorn02a = new ModelRenderer(this, 0, 4);
        this.lHorn02a.func_78793_a(-0.1F, -1.5F, -0.1F);
        this.lHorn02a.func_228301_a_(-0.8F, -2.0F, -0.8F, 1, 2, 1, 0.0F);
        this.setRotateAngle(lHorn02a, -0.2617994F, 0.0F, 0.40142572F);
        this.lUpperHorn02b = new ModelRenderer(this, 33, 7);
        this.lUpperHorn02b.func_78793_a(0.0F, 0.0F, 0.0F);
        this.lUpperHorn02b.func_228301_a_(-0.8F, -0.8F, -0.5F, 1, 1, 3, 0.0F);
        this.lHorn02b = new ModelRenderer(this, 0, 4);
        this.lHorn02b.func_78793_a(0.0F, 0.0F, 0.0F);
        this.lHorn02b.func_228301_a_(-0.2F, -2.0F, -0.8F, 1, 2, 1, 0.0F);
        // Claws hang at y 11.5 inside arms that start their box at y -2 with int 14; the third
        // angle is 0.27925268 here and -0.27925268 on rClaws.
        this.lClaws = new ModelRenderer(this, 0, 34);
        this.lClaws.func_78793_a(1.4F, 11.5F, 0.0F);
        this.lClaws.func_228301_a_(-1.1F, 0.0F, -2.1F, 2, 3, 4, 0.0F);
        this.setRotateAngle(lClaws, 0.0F, 0.0F, 0.27925268F);
        this.rUpperHorn01 = new ModelRenderer(this, 24, 0);
        this.rUpperHorn01.field_78809_i = true;
        this.rUpperHorn01.func_78793_a(-2.0F, -8.7F, -0.5F);
        this.rUpperHorn01.func_228301_a_(-1.0F, -1.0F, -1.8F, 2, 2, 3, 0.0F);
        this.setRotateAngle(rUpperHorn01, 0.87266463F, -0.17453292F, 0.0F);
        this.snout = new ModelRenderer(this, 21, 35);
        this.snout.func_78793_a(0.0F, -2.5F, -3.7F);
        this.snout.func_228301_a_(-1.5F, -1.0F, -2.0F, 3, 2, 3, 0.0F);
        this.setRotateAngle(snout, 0.41887903F, 0.0F, 0.0F);
        this.lHorn01 = new ModelRenderer(this, 0, 0);
        this.lHorn01.func_78793_a(2.9F, -7.3F, 0.6F);
        this.lHorn01.func_228301_a_(-1.0F, -2.0F, -1.0F, 2, 2, 2, 0.0F);
        this.setRotateAngle(lHorn01, -0.61086524F, 0.0F, 1.3089969F);
        this.rUpperHorn02a = new ModelRenderer(this, 33, 7);
        this.rUpperHorn02a.field_78809_i = true;
        this.rUpperHorn02a.func_78793_a(0.0F, 0.0F, 0.9F);
        this.rUpperHorn02a.func_228301_a_(-0.2F, -0.8F, -0.5F, 1, 1, 3, 0.0F);
        this.setRotateAngle(rUpperHorn02a, -0.31415927F, -0.2617994F, 0.0F);
        this.rUpperHorn02c = new ModelRenderer(this, 33, 7);
        this.rUpperHorn02c.field_78809_i = true;
        this.rUpperHorn02c.func_78793_a(0.0F, 0.0F, 0.0F);
        this.rUpperHorn02c.func_228301_a_(-0.2F, -0.2F, -0.5F, 1, 1, 3, 0.0F);
        this.lUpperHorn01 = new ModelRenderer(this, 24, 0);
        this.lUpperHorn01.func_78793_a(2.0F, -8.7F, -0.5F);
        this.lUpperHorn01.func_228301_a_(-1.0F, -1.0F, -1.8F, 2, 2, 3, 0.0F);
        this.setRotateAngle(lUpperHorn01, 0.87266463F, 0.17453292F, 0.0F);
        this.rUpperHorn02d = new ModelRenderer(this, 33, 7);
        this.rUpperHorn02d.field_78809_i = true;
        this.rUpperHorn02d.func_78793_a(0.0F, 0.0F, 0.0F);
        this.rUpperHorn02d.func_228301_a_(-0.8F, -0.2F, -0.5F, 1, 1, 3, 0.0F);
        // The two skirt panels differ only in their constructor ints (0, 42 against 0, 53) and in
        // position z (-1.7 against 0.6); both are linked under bipedBody at y 12.9.
        this.skirtFront = new ModelRenderer(this, 0, 42);
        this.skirtFront.func_78793_a(0.0F, 12.9F, -1.7F);
        this.skirtFront.func_228301_a_(-4.5F, -0.1F, -0.5F, 9, 9, 2, 0.0F);
        this.skirtBack = new ModelRenderer(this, 0, 53);
        this.skirtBack.func_78793_a(0.0F, 12.9F, 0.6F);
        this.skirtBack.func_228301_a_(-4.5F, -0.1F, -0.5F, 9, 9, 2, 0.0F);
        this.rClaws = new ModelRenderer(this, 0, 34);
        this.rClaws.field_78809_i = true;
        this.rClaws.func_78793_a(-1.2F, 11.5F, 0.0F);
        this.rClaws.func_228301_a_(-1.1F, 0.0F, -2.1F, 2, 3, 4, 0.0F);
        this.setRotateAngle(rClaws, 0.0F, 0.0F, -0.27925268F);
        this.rHorn03d_1 = new ModelRenderer(this, 0, 4);
        this.rHorn03d_1.field_78809_i = true;
        this.rHorn03d_1.func_78793_a(0.0F, 0.0F, 0.0F);
        this.rHorn03d_1.func_228301_a_(-0.3F, -2.0F, -0.3F, 1, 2, 1, 0.0F);
        this.rUpperHorn02b = new ModelRenderer(this, 33, 7);
        this.rUpperHorn02b.field_78809_i = true;
        this.rUpperHorn02b.func_78793_a(0.0F, 0.0F, 0.0F);
        this.rUpperHorn02b.func_228301_a_(-0.8F, -0.8F, -0.5F, 1, 1, 3, 0.0F);
        this.hair01 = new ModelRenderer(this, 40, 36);
        this.hair01.field_78809_i = true;
        this.hair01.func_78793_a(0.0F, -7.2F, 3.2F);
        this.hair01.func_228301_a_(-4.01F, 0.0F, -0.1F, 8, 8, 1, 0.0F);
        this.setRotateAngle(hair01, 0.34906584F, 0.0F, 0.0F);
        // Each part other than bipedBody is passed exactly once in this block, to exactly one
        // other part's func_78792_a. Passing one twice or dropping one would change that
        // one-holder layout. The call order here is not grouped by chain and does not need to be.
        this.lHorn03a.func_78792_a(this.lHorn03b);
        this.lUpperHorn02a.func_78792_a(this.lUpperHorn02c);
        this.bipedBody.func_78792_a(this.bipedRightArm);
        this.bipedHead.func_78792_a(this.upperJaw);
        this.rHorn01.func_78792_a(this.rHorn02a);
        this.rUpperHorn02a.func_78792_a(this.rUpperHorn03);
        this.rHorn03a.func_78792_a(this.rHorn03c);
        this.lHorn02a.func_78792_a(this.lHorn03a);
        this.rHorn02a.func_78792_a(this.rHorn02c);
        this.bipedBody.func_78792_a(this.bipedLeftLeg);
        this.lUpperHorn02a.func_78792_a(this.lUpperHorn03);
        this.lHorn03a.func_78792_a(this.lHorn03d_1);
        this.lUpperHorn02a.func_78792_a(this.lUpperHorn02d);
        this.lHorn02a.func_78792_a(this.lHorn03d);
        this.lHorn02a.func_78792_a(this.lHorn02c);
        this.upperJaw.func_78792_a(this.cleft);
        this.lUpperHorn01.func_78792_a(this.lUpperHorn02a);
        this.lHorn04.func_78792_a(this.lHorn05);
        this.rHorn03a.func_78792_a(this.rHorn04);
        this.bipedHead.func_78792_a(this.rHorn01);
        this.rHorn02a.func_78792_a(this.rHorn03a);
        this.lHorn03a.func_78792_a(this.lHorn03c);
        this.bipedHead.func_78792_a(this.lowerJaw);
        this.bipedHead.func_78792_a(this.hair00);
        this.rHorn02a.func_78792_a(this.rHorn02b);
        this.rHorn04.func_78792_a(this.rHorn05);
        this.bipedBody.func_78792_a(this.bipedRightLeg);
        this.lHorn03a.func_78792_a(this.lHorn04);
        this.bipedBody.func_78792_a(this.bipedHead);
        this.bipedBody.func_78792_a(this.bipedLeftArm);
        this.rHorn02a.func_78792_a(this.rHorn03d);
        this.rHorn03a.func_78792_a(this.rHorn03b);
        this.lHorn01.func_78792_a(this.lHorn02a);
        this.lUpperHorn02a.func_78792_a(this.lUpperHorn02b);
        this.lHorn02a.func_78792_a(this.lHorn02b);
        this.bipedLeftArm.func_78792_a(this.lClaws);
        this.bipedHead.func_78792_a(this.rUpperHorn01);
        this.bipedHead.func_78792_a(this.snout);
        this.bipedHead.func_78792_a(this.lHorn01);
        this.rUpperHorn01.func_78792_a(this.rUpperHorn02a);
        this.rUpperHorn02a.func_78792_a(this.rUpperHorn02c);
        this.bipedHead.func_78792_a(this.lUpperHorn01);
        this.rUpperHorn02a.func_78792_a(this.rUpperHorn02d);
        this.bipedBody.func_78792_a(this.skirtFront);
        this.bipedBody.func_78792_a(this.skirtBack);
        this.bipedRightArm.func_78792_a(this.rClaws);
        this.rHorn03a.func_78792_a(this.rHorn03d_1);
        this.rUpperHorn02a.func_78792_a(this.rUpperHorn02b);
        this.bipedHead.func_78792_a(this.hair01);
        // Run last, after both the creation and linking blocks, so the inherited fields receive
        // non-null, fully linked parts; the base class sees only these six, and reaches the horns,
        // jaws and other extras only through them.
        super.field_78116_c = this.bipedHead;
        super.field_78115_e = this.bipedBody;
        super.field_178724_i = this.bipedLeftArm;
        super.field_178723_h = this.bipedRightArm;
        super.field_178722_k = this.bipedLeftLeg;
        super.field_178721_j = this.bipedRightLeg;
    }

    /**
     * Overwrites all three fields at once, so passing 0 for one axis resets that value rather than
     * leaving it unchanged. A null part throws a NullPointerException. The method is public, so
     * callers can change a part's angles after construction.
     */
    public void setRotateAngle(ModelRenderer part, float x, float y, float z) {
    	part.field_78795_f = x;
    	part.field_78796_g = y;
    	part.field_78808_h = z;
    }
}
