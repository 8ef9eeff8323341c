/*
 * Models the withdraw page data: user level, balance as a long and a float dollar figure, and a
 * list of Amount options. An Amount may point to a RuleGroup, and a RuleGroup holds a list of
 * Rules, giving a three-level tree that WithDrawActivity parses from JSON and copies into its
 * amount adapter. All classes are plain holders, and their progress, status and selection flags
 * are ints that this file gives no meaning to.
 */
package com.wellevan.pop.star.net.response;

import java.util.List;

public class WithdrawResponse {

    private int   level;   //等级
    private long  account;
    /**
     * Kept as a float, unlike the double dollar fields elsewhere in this package; setAccountDollar
     * takes a float to match.
     */
    private float accountDollar;
    //用来展示提现额度
    private List<Amount> amounts;

    public long getAccount() {
        return account;
    }

    public float getAccountDollar() {
        return accountDollar;
    }

    /**
     * Returns null when the list was never set; WithDrawActivity checks for both null and size 0
     * before using it.
     */
    public List<Amount> getAmounts() {
        return amounts;
    }

    public int getLevel() {
        return level;
    }

    public void setAccount(long account) {
        this.account = account;
    }

    public void setAccountDollar(float accountDollar) {
        this.accountDollar = accountDollar;
    }

    public void setAmounts(List<Amount> amounts) {
        this.amounts = amounts;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * One selectable withdraw option. WithDrawActivity shows these in a three-column grid and
     * reads the selected one's RuleGroup for the rule tip.
     */
    public static class Amount {
        /**
         * Kept as a String rather than a number, so it is shown as received; unit is a separate
         * string.
         */
        private String amount;          //提现金额
        private int    amountid;        //提现金额对应的ID
        private int    defaultSelect;
        private long   profit;
        private int    remainingTimes;
        private int    showMode;        //金额展示方式
        private String unit;
        /**
         * May be null; the rule click in WithDrawActivity catches any Throwable, so a missing
         * group or tip shows nothing.
         */
        private RuleGroup ruleGroup;

        public String getAmount() {
            return amount;
        }

        public int getAmountid() {
            return amountid;
        }

        public int getDefaultSelect() {
            return defaultSelect;
        }

        public long getProfit() {
            return profit;
        }

        public int getRemainingTimes() {
            return remainingTimes;
        }

        public RuleGroup getRuleGroup() {
            return ruleGroup;
        }

        public int getShowMode() {
            return showMode;
        }

        public String getUnit() {
            return unit;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setAmountid(int amountid) {
            this.amountid = amountid;
        }

        public void setDefaultSelect(int defaultSelect) {
            this.defaultSelect = defaultSelect;
        }

        public void setProfit(long profit) {
            this.profit = profit;
        }

        public void setRemainingTimes(int remainingTimes) {
            this.remainingTimes = remainingTimes;
        }

        public void setRuleGroup(RuleGroup ruleGroup) {
            this.ruleGroup = ruleGroup;
        }

        public void setShowMode(int showMode) {
            this.showMode = showMode;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * Field names are snake_case with no rename annotation, so a field-name-based JSON mapper
     * reads keys with exactly these names.
     */
    public static class RuleGroup{
        /**
         * WithDrawActivity shows this text as a toast when the rule area is tapped.
         */
        private String   btn_toast;       //提示语
        private int      finish_status;   //任务组合是否已完成
        private int      group_progress;  //当前进度
        private String   group_title;     //任务组合标题
        /**
         * Can be null; nothing in this class creates an empty list.
         */
        private List<Rules> rules;

        public String getBtn_toast() {
            return btn_toast;
        }

        public int getFinish_status() {
            return finish_status;
        }

        public int getGroup_progress() {
            return group_progress;
        }

        public String getGroup_title() {
            return group_title;
        }

        public List<Rules> getRules() {
            return rules;
        }

        public void setBtn_toast(String btn_toast) {
            this.btn_toast = btn_toast;
        }

        public void setFinish_status(int finish_status) {
            this.finish_status = finish_status;
        }

        public void setGroup_progress(int group_progress) {
            this.group_progress = group_progress;
        }

        public void setGroup_title(String group_title) {
            this.group_title = group_title;
        }

        public void setRules(List<Rules> rules) {
            this.rules = rules;
        }
    }

    /**
     * One task inside a group. Progress and require are separate ints, so a caller can show, for
     * example, progress 3 against require 5. Nothing here checks that progress stays at or below
     * require.
     */
    public static class Rules {
        private String   rule_content;    //任务内容
        private int      rule_progress;   //进度
        private int      rule_require;    //要求任务数量
        /**
         * An int status code; the class gives it no meaning or range.
         */
        private int      rule_status;     //任务完成状态
        private String   rule_title;      //任务标题
        private String   rule_type;       //任务类型

        public String getRule_content() {
            return rule_content;
        }

        public int getRule_progress() {
            return rule_progress;
        }

        public int getRule_require() {
            return rule_require;
        }

        public int getRule_status() {
            return rule_status;
        }

        public String getRule_title() {
            return rule_title;
        }

        public String getRule_type() {
            return rule_type;
        }

        public void setRule_content(String rule_content) {
            this.rule_content = rule_content;
        }

        public void setRule_progress(int rule_progress) {
            this.rule_progress = rule_progress;
        }

        public void setRule_require(int rule_require) {
            this.rule_require = rule_require;
        }

        public void setRule_status(int rule_status) {
            this.rule_status = rule_status;
        }

        public void setRule_title(String rule_title) {
            this.rule_title = rule_title;
        }

        public void setRule_type(String rule_type) {
            this.rule_type = rule_type;
        }
    }
}
