/*
 * A compound input box: the constructor inflates my_edit_text_layout, binds its input container,
 * EditText and clear button through ButterKnife, applies XML attributes or defaults through the
 * public setters, and adds the inflated view as a child. A TextWatcher shows the clear button
 * while text is present, and tapping the button empties the field through _onClick. Most setters
 * return the inner EditText so callers can keep configuring it directly.
 */
package com.star.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.star.app.R;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.TextChangeCallback;
import com.star.app.callback.ViewClickHandler;
import com.star.app.utils.AppUtils;

public class MyEditText extends LinearLayout implements ViewClickHandler {
    /**
     * Filled by ButterKnife.bind in initView and null until then, so no setter may run before
     * binding.
     */
    @BindView(R.id.input_layout)
    LinearLayout inputLayout;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.clear_layout)
    RelativeLayout clearLayout;

    /**
     * The watcher currently attached to editText, kept so that a later setTextChangeListener call
     * can remove it before adding its replacement; null before the first call.
     */
    private TextWatcher textWatcher = null;

    public MyEditText(Context context) {
        super(context);
        initView(context, null);
    }

    public MyEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MyEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        // Defaults used when no AttributeSet is given, and also as the fallback for each attribute
        // missing from the XML.
        int inputBkColor = Color.WHITE, hintColor = 0xff999999, inputTextColor = Color.BLACK, maxLength = 200;
        float leftPadding = AppUtils.getDimension(R.dimen.dimen_size_15);
        float rightPadding = AppUtils.getDimension(R.dimen.dimen_size_15);
        float inputTextSize = 14.0f;
        String hintText = "";
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.MyEditText);
            inputBkColor = typedArray.getInt(R.styleable.MyEditText_et_bg_color, Color.WHITE);
            inputTextColor = typedArray.getInt(R.styleable.MyEditText_et_text_color, Color.BLACK);
            // et_text_size comes in pixels, while setInputTextSize takes sp
            float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
            // Example: with no et_text_size and a scaledDensity of 2.0, the fallback is 14 × 2 =
            // 28 px, which divides back to 14 sp; an XML value of 36 px gives 18 sp.
            inputTextSize = typedArray.getDimension(R.styleable.MyEditText_et_text_size, inputTextSize * scaledDensity) / scaledDensity;
            maxLength = typedArray.getInt(R.styleable.MyEditText_et_max_length, 200);
            hintText = typedArray.getString(R.styleable.MyEditText_et_hint);
            hintColor = typedArray.getInt(R.styleable.MyEditText_et_hint_color, 0xff999999);
            // et_horizontal_padding feeds leftPadding and et_vertical_padding feeds rightPadding;
            // setInputPadding later uses the first for the left and right sides and the second for
            // the top and bottom.
            leftPadding = typedArray.getDimension(R.styleable.MyEditText_et_horizontal_padding, AppUtils.getDimension(R.dimen.dimen_size_15));
            rightPadding = typedArray.getDimension(R.styleable.MyEditText_et_vertical_padding, AppUtils.getDimension(R.dimen.dimen_size_15));
            typedArray.recycle();
        }

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's own layout params are dropped; they are set below
        // as wrap-content with weight 1.
        View view = layoutInflater.inflate(R.layout.my_edit_text_layout, null);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        // Binding must come before the setters below, because every one of them dereferences the
        // bound fields.
        ButterKnife.bind(this, view);

        setInputBackgroundColor(inputBkColor);
        setInputTextSize(inputTextSize);
        setInputTextColor(inputTextColor);
        setMaxLength(maxLength);
        setHintText(hintText);
        setHintColor(hintColor);
        setInputPadding((int) leftPadding, (int) rightPadding);
        setTextChangeListener(null); // the clear button works whether or not a caller listens

        addView(view);
    }

    /***
     * 设置输入框的背景颜色
     * @param bkColor
     */
    public EditText setInputBackgroundColor(int bkColor) {
        inputLayout.setBackgroundColor(bkColor);
        return editText;
    }

    /***
     * 设置输入类型,密码类型时隐藏输入内容
     * @param type
     */
    public EditText setEditInputType(int type) {
        editText.setInputType(type);
        // Only an exact match with TYPE_TEXT_VARIATION_PASSWORD switches to the password
        // transformation; any other type value leaves the current transformation as it is.
        if (type == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        return editText;
    }

    /**
     * 设置输入框输入的最大内容长度
     *
     * @param max
     */
    public EditText setMaxLength(int max) {
        // Replaces the whole filter array, so any other InputFilter set earlier on editText is
        // dropped.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        return editText;
    }

    /**
     * 设置输入框内容变化的时候的回调
     *
     * @param callback
     */
    public void setTextChangeListener(final TextChangeCallback callback) {
        // One watcher at a time: it replaces the one of an earlier call.
        editText.removeTextChangedListener(textWatcher);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (callback != null)
                    callback.onBeforeTextChange(charSequence, i, i1, i2);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text hides the clear button with INVISIBLE, which keeps its space in the
                // layout, and removes its click listener so a hidden button cannot fire. Non-empty
                // text shows the button and attaches a fresh debounced listener on each change.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    clearLayout.setVisibility(View.INVISIBLE);
                    clearLayout.setOnClickListener(null);
                } else {
                    clearLayout.setVisibility(View.VISIBLE);
                    clearLayout.setOnClickListener(new DebouncedClickListener(MyEditText.this));
                }
                if (callback != null)
                    callback.onTextChange(charSequence, i, i1, i2);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * 设置输入框与边框的边距
     *
     * @param leftPadding
     * @param rightPadding
     */
    public EditText setInputPadding(int leftPadding, int rightPadding) {
        // The second argument is applied to both the top and the bottom.
        inputLayout.setPadding(leftPadding, rightPadding, leftPadding, rightPadding);
        return editText;
    }

    /**
     * 给输入框设置光标的位置
     *
     * @param position
     */
    public EditText setCursorPosition(int position) {
        // The position must lie within the current text length, or EditText throws
        // IndexOutOfBoundsException.
        editText.setSelection(position);
        return editText;
    }

    /**
     * 设置输入框内容
     *
     * @param text
     */
    public EditText setInputText(String text) {
        editText.setText(text);
        return editText;
    }

    /**
     * 获取输入框内容
     *
     * @return
     */
    public String getText() {
        return editText.getText().toString();
    }

    /**
     * 设置输入框文字大小
     *
     * @param size
     */
    public EditText setInputTextSize(float size) {
        // The single-argument setTextSize takes the value in sp.
        editText.setTextSize(size);
        return editText;
    }


    /**
     * 设置输入框文字颜色
     *
     * @param textColor
     */
    public EditText setInputTextColor(int textColor) {
        editText.setTextColor(textColor);
        return editText;
    }

    /**
     * 设置输入框默认显示文字
     *
     * @param hintText
     */
    public EditText setHintText(String hintText) {
        editText.setHint(hintText);
        return editText;
    }

    /**
     * 设置输入框默认显示文字
     *
     * @param resId
     */
    public EditText setHintResId(int resId) {
        editText.setHint(resId);
        return editText;
    }

    /**
     * 设置输入框默认显示文字颜色
     *
     * @param hintColor
     */
    public EditText setHintColor(int hintColor) {
        editText.setHintTextColor(hintColor);
        return editText;
    }

    @Override
    public void _onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_layout:
                // Setting empty text runs the watcher's onTextChanged, which hides the clear
                // button again and notifies any callback.
                editText.setText("");
                break;
        }
    }
}
