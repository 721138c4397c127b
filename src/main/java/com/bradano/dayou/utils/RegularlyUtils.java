/*
 * A chainable form validator: each check reads a field's trimmed text, shows a toast and clears
 * isPass on the first failure, and returns this so calls can be strung together. Every check first
 * returns at once if isPass is already false, so only the first failing field is reported. A
 * caller runs its checks in order and reads the outcome with isPass() at the end. isPass is never
 * set back to true, so one instance serves one validation pass.
 */
package com.bradano.dayou.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class  RegularlyUtils {
    /**
     * Used only to show the toasts.
     */
    Context context;
    /**
     * Starts true and is cleared by the first failing check; no method resets it.
     */
    boolean isPass = true;

    public RegularlyUtils(Context context){
        this.context = context;
    }

    /** 正则表达式验证手机号码
     * @param etPhone 手机号码
     */
    public  RegularlyUtils isMobile(EditText etPhone) {
        // An earlier check already failed, so this one is skipped and no second toast appears.
        if (!isPass){
            return this;
        }
        String num = etPhone.getText().toString().trim();
        // An empty field fails here, unlike checkEmail, which lets an empty field through.
        if (TextUtils.isEmpty(num)){
            isPass = false;
            Utils.showToast(context,"请填写手机号码");
        }else {
            /* 手机号码验证 */
            final String PR_MOBILE = "^[1][34578][0-9]{9}$";
            // Needs exactly 11 digits: a leading 1, then one of 3, 4, 5, 7 or 8, then nine more
            // digits. "13812345678" passes; "12812345678" fails on its second digit.
            if (!Pattern.compile(PR_MOBILE).matcher(num).matches()){
                isPass = false;
                Utils.showToast(context,"请正确填写手机号码");
            }

        }
        return this;
    }

    public  RegularlyUtils checkEmail(EditText email) {
        if (!isPass){
            return this;
        }
        String em = email.getText().toString().trim();
        // An empty email passes, so the field is optional; only text that is filled in must match.
        if (TextUtils.isEmpty(em)){
            return this;
        }
        // The part before @ must start and end with a letter or digit, with at most one character
        // from the class [-|.] between two letters or digits. The domain is one or more labels,
        // each with at most one hyphenated part and ending in a dot, then a top-level part of two
        // or more letters. "a.b@x-y.com" passes.
        String check = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(em);
        boolean isMatched = matcher.matches();
        if(!isMatched){
            Utils.showToast(context,"请输入有效邮箱");
            isPass = false;
        }
        return this;
    }


    /**
     * 判断两次密码是否为空,是否相等
     */
    public RegularlyUtils checkPs(EditText ps1, EditText ps2) {
        if (!isPass){
            return this;
        }
        String psw1=ps1.getText().toString().trim();
        String psw2=ps2.getText().toString().trim();
        // The first rule that fails gives the only message: first field empty, second field empty,
        // either shorter than 6 after trimming, then a mismatch. "abc" with "abcdef" gets the
        // length message, not the mismatch one.
        if (TextUtils.isEmpty(psw1)){
            Utils.showToast(context,"请输入密码");
            isPass=false;
        }else if (TextUtils.isEmpty(psw2)){
            Utils.showToast(context,"请再次输入密码");
            isPass=false;
        }else  if (psw1.length()<6||psw2.length()<6){
            Utils.showToast(context,"密码不能少于6位");
            isPass=false;
        }else if (!psw1.equals(psw2)){
            Utils.showToast(context,"两次密码不一致");
            isPass=false;
        }
        return this;
    }

    /**
     * 判断密码是否为空
     */
    public RegularlyUtils checkPs(EditText ps1) {
        if (!isPass){
            return this;
        }
        String psw1=ps1.getText().toString().trim();
        if (TextUtils.isEmpty(psw1)){
            Utils.showToast(context,"请输入密码");
            isPass=false;
        }else if(psw1.length()<6){
            Utils.showToast(context,"密码不能少于6位");
            isPass=false;
        }
        return this;
    }


    /** 验证金额
     */
    public   RegularlyUtils checkMoney(EditText editText) {
        if (!isPass){
            return this;
        }

        // Counts the '.' characters in the trimmed text. The loop reads the field again on each
        // pass, so it sees the same string as money below.
        int count = 0;
        for (int i = 0; i < editText.getText().toString().trim().length(); i++) {
            char c = editText.getText().toString().trim().charAt(i);
            String str = new String(new char[]{c});
            if (str.equals(".")){
                count +=1;
            }
        }
        String money = editText.getText().toString().trim();

        if (TextUtils.isEmpty(money)){
            Utils.showToast(context,"请输入金额");
            isPass = false;
        }else if (count > 1 || money.substring(0,1).equals(".")){
            Utils.showToast(context,"请正确输入金额");
            isPass = false;
        }else {
            double m = Double.parseDouble(money);
            // Rejects zero in any form, such as "0" or "0.00".
            if (m <= 0){
                Utils.showToast(context,"提现金额必须大于0");
                isPass = false;
            }
        }
        return this;
    }

    /**
     * A generic required-field check; the caller supplies the toast text.
     */
    public RegularlyUtils isNull(EditText editText,String toast) {
        if (!isPass){
            return this;
        }
        String trim = editText.getText().toString().trim();
        if (TextUtils.isEmpty(trim)){
            Utils.showToast(context,toast);
            isPass = false;
        }
        return this;
    }

    /**
     * The same check for a TextView, for example a label filled in by a picker rather than typed.
     */
    public RegularlyUtils isNull(TextView textView,String toast) {
        if (!isPass){
            return this;
        }
        String trim = textView.getText().toString().trim();
        if (TextUtils.isEmpty(trim)){
            Utils.showToast(context,toast);
            isPass = false;
        }
        return this;
    }

    /**
     * The result of the whole chain; it is true only if every check called so far passed.
     */
    public boolean isPass() {
        return isPass;
    }


}
