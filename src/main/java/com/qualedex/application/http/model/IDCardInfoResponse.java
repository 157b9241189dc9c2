/*
 * Holds the parsed reply of an ID card recognition as one nested Idcard object under the idcard
 * field, reached only through plain getters and setters that store and return values unchanged.
 * Nothing is checked or converted, so a response that was never filled reads null for every string
 * and false for success.
 */
package com.qualedex.application.http.model;

/**
 * 身份证信息识别返回信息.
 */
public class IDCardInfoResponse {

    private Idcard idcard;

    public Idcard getIdcard() {
        return idcard;
    }

    public void setIdcard(Idcard idcard) {
        this.idcard = idcard;
    }

    /**
     * One side of the card as recognized: the face gives name and num, the back the dates.
     */
    public static class Idcard {

        /**
         * success is a primitive boolean, so it reads false rather than null when unset; its
         * getter is getSuccess, not isSuccess.
         */
        private boolean success;
        private String name;
        private String num;
        /**
         * Both dates stay raw strings exactly as set; no date format is parsed or enforced here.
         */
        private String start_date;
        private String end_date;

        public boolean getSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }
    }
}
