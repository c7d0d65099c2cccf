/*
 * Draws a row of password cells and routes all typing through a single EditText, inflated from
 * gridpasswordview2 on top of them. A text watcher on that EditText copies its text into the cells
 * after every change. Each character is masked with mTransformation unless mPasswordVisible is
 * set, and then the listener is told. The constructor must build the cells before wiring the
 * input, because setPasswordType and the watcher both rely on mInputView and mCells. Programmatic
 * changes through setPassword and clearPassword take that same watcher path.
 */
package com.df.sc.ui.view.gridpasswordview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.df.pay.util.textwatcher.CommonTextWatcher;
import com.df.sc.ui.activity.R;

/**
 * 格子式支付密码输入框（默认6格）。
 * A transparent EditText (inputView2) lies over the row of cells and takes the typing; each cell
 * shows one character, masked by passwordTransformation unless the password is made visible.
 */
public class GridPasswordView extends FrameLayout implements PasswordView {

    /**
     * onChanged follows every edit (also clearing); onMaxLength comes once the last cell is filled.
     */
    public interface OnPasswordChangedListener {
        void onChanged(String psw);

        /**
         * Called in addition to onChanged whenever the text length equals the cell count,
         * including a full password set through setPassword.
         */
        void onMaxLength(String psw);
    }

    /**
     * Cell count used when the passwordLength attribute is absent.
     */
    private static final int DEFAULT_LENGTH = 6;
    private static final String DEFAULT_TRANSFORMATION = "\u25cf";

    private int mPasswordLength;
    private String mTransformation;
    private boolean mPasswordVisible;
    private EditText mInputView;
    /**
     * One TextView per character position; cell i shows the i-th character of the input.
     */
    private TextView[] mCells;
    private OnPasswordChangedListener mListener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.gridPasswordView, defStyle, 0);
        int textColor = a.getColor(R.styleable.gridPasswordView_pay_pwd_textColor, Color.BLACK);
        float textSize = a.getDimension(R.styleable.gridPasswordView_pay_pwd_textSize, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        int lineColor = a.getColor(R.styleable.gridPasswordView_lineColor, Color.GRAY);
        int gridColor = a.getColor(R.styleable.gridPasswordView_gridColor, Color.WHITE);
        // The default stroke is 1 pixel, not 1 dp, because getDimensionPixelSize returns the
        // default unchanged.
        int lineWidth = a.getDimensionPixelSize(R.styleable.gridPasswordView_lineWidth, 1);
        mPasswordLength = a.getInt(R.styleable.gridPasswordView_passwordLength, DEFAULT_LENGTH);
        mTransformation = a.getString(R.styleable.gridPasswordView_passwordTransformation);
        // An empty attribute counts as missing, so a typed character never shows as a blank cell.
        if (mTransformation == null || mTransformation.length() == 0) {
            mTransformation = DEFAULT_TRANSFORMATION;
        }
        // Stored as an index into PasswordType.values(), so it must be a valid ordinal; 0 picks
        // the first constant.
        int type = a.getInt(R.styleable.gridPasswordView_passwordType, 0);
        a.recycle();

        // 外框和格子底色
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(gridColor);
        bg.setStroke(lineWidth, lineColor);
        setBackgroundDrawable(bg);

        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Inset by the stroke width so the cells and dividers sit inside the background border
        // instead of covering it.
        row.setPadding(lineWidth, lineWidth, lineWidth, lineWidth);
        mCells = new TextView[mPasswordLength];
        // Dividers go only between cells: a length of 6 gives 6 cells and 5 dividers, each
        // lineWidth wide.
        for (int i = 0; i < mPasswordLength; i++) {
            if (i > 0) {
                View divider = inflater.inflate(R.layout.divider, row, false);
                divider.setBackgroundColor(lineColor);
                row.addView(divider, new LinearLayout.LayoutParams(lineWidth, LayoutParams.MATCH_PARENT));
            }
            mCells[i] = (TextView) inflater.inflate(R.layout.textview, row, false);
            mCells[i].setTextColor(textColor);
            mCells[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Zero width with weight 1 gives every cell an equal share of the width left after the
            // dividers.
            row.addView(mCells[i], new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Inflated after the row is added, so the EditText is the later child of this FrameLayout
        // and lies above the cells.
        inflater.inflate(R.layout.gridpasswordview2, this, true);
        mInputView = (EditText) findViewById(R.id.inputView2);
        // Caps the text at mPasswordLength characters, which also truncates longer strings passed
        // to setPassword.
        mInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPasswordLength)});
        // Changes only the keyboard and input class, not how the cells mask characters.
        setPasswordType(PasswordType.values()[type]);
        mInputView.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                // Cells are refreshed even when no listener is set.
                showCells(psw);
                if (mListener != null) {
                    mListener.onChanged(psw);
                    if (psw.length() == mPasswordLength) {
                        mListener.onMaxLength(psw);
                    }
                }
            }
        });
    }

    /**
     * Example: with 6 cells, "12" and the password hidden, cells 0 and 1 show mTransformation and
     * cells 2 to 5 are cleared; in visible mode they show '1' and '2' instead.
     */
    private void showCells(String psw) {
        for (int i = 0; i < mCells.length; i++) {
            if (i >= psw.length()) {
                mCells[i].setText("");
            } else {
                mCells[i].setText(mPasswordVisible ? String.valueOf(psw.charAt(i)) : mTransformation);
            }
        }
    }

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public void forceInputViewGetFocus() {
        mInputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the input method may decline, so the keyboard is not
        // guaranteed to appear.
        imm.showSoftInput(mInputView, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public String getPassWord() {
        return mInputView.getText().toString();
    }

    @Override
    public void setPassword(String psw) {
        mInputView.setText(psw);
        // Moves the caret to the end so further typing appends rather than inserts.
        mInputView.setSelection(mInputView.length());
    }

    @Override
    public void clearPassword() {
        // 清空格子并通知监听者：调用者记下的密码也随之清空
        mInputView.setText("");
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!mPasswordVisible);
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        // Only redraws the cells from the current text; the EditText's input type stays as
        // setPasswordType left it.
        mPasswordVisible = visible;
        showCells(getPassWord());
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        int inputType;
        switch (passwordType) {
            case TEXT:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case TEXTVISIBLE:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                break;
            case TEXTWEB:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
                break;
            // Any type other than the three text variants gets a numeric password keyboard.
            default:
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                break;
        }
        mInputView.setInputType(inputType);
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void setError(String error) {
        // The error indicator appears on the overlaid EditText, not on a cell.
        mInputView.setError(error);
    }
}
