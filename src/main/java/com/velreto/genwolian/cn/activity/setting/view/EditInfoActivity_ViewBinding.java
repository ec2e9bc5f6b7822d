/*
 * Binds the activity's @BindView fields to views looked up by id under a given root view, which
 * defaults to the window's decor view, and clears them again on unbind. Each lookup fails with an
 * error naming the field if the id is missing or, for typed fields, if the view has the wrong
 * type.
 */
package com.velreto.genwolian.cn.activity.setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreto.genwolian.cn.R;

public class EditInfoActivity_ViewBinding implements Unbinder {

    private EditInfoActivity target;

    /**
     * Searches the whole window, so the layout must already be set when this runs.
     */
    @UiThread
    public EditInfoActivity_ViewBinding(EditInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditInfoActivity_ViewBinding(EditInfoActivity target, View source) {
        this.target = target;

        // Plain View fields are looked up untyped; the rest are cast to their declared class.
        target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
        target.mLayoutHeader = Utils.findRequiredView(source, R.id.layout_header, "field 'mLayoutHeader'");
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", EditText.class);
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
        target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumber'", TextView.class);
        target.mLayoutBirthday = Utils.findRequiredView(source, R.id.layout_birthday, "field 'mLayoutBirthday'");
        target.mBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBirthday'", TextView.class);
        target.mLayoutSex = Utils.findRequiredView(source, R.id.layout_sex, "field 'mLayoutSex'");
        target.mSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", TextView.class);
        target.mLayoutArea = Utils.findRequiredView(source, R.id.layout_area, "field 'mLayoutArea'");
        target.mArea = Utils.findRequiredViewAsType(source, R.id.area, "field 'mArea'", TextView.class);
        target.mLayoutSpecialty = Utils.findRequiredView(source, R.id.layout_specialty, "field 'mLayoutSpecialty'");
        target.mSpecialty = Utils.findRequiredViewAsType(source, R.id.specialty, "field 'mSpecialty'", TextView.class);
        target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSaveBtn'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    /**
     * Can run only once: the target is cleared first, so a second call throws
     * IllegalStateException, and every bound field is then set to null so the activity no longer
     * holds its views.
     */
    @Override
    @CallSuper
    public void unbind() {
        EditInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.mLayoutHeader = null;
        target.mHeader = null;
        target.mUserName = null;
        target.mEmail = null;
        target.mPhoneNumber = null;
        target.mLayoutBirthday = null;
        target.mBirthday = null;
        target.mLayoutSex = null;
        target.mSex = null;
        target.mLayoutArea = null;
        target.mArea = null;
        target.mLayoutSpecialty = null;
        target.mSpecialty = null;
        target.mSaveBtn = null;
        target.mToolbar = null;
    }
}
