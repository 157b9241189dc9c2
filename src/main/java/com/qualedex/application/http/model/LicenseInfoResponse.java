/*
 * Holds one License object whose private fields mirror snake_case keys, each with a plain getter
 * and setter and no validation. Nothing is computed: booleans default to false, ints to 0 and
 * strings to null until set. License is a non-static inner class, so creating one in code needs an
 * enclosing LicenseInfoResponse instance.
 */
package com.qualedex.application.http.model;

/**
 * 营业执照识别返回信息.
 */
public class LicenseInfoResponse {
    /**
     * Null until setLicense is called, so callers must check it before reading License fields.
     */
    private License license;

    public License getLicense() {
        return license;
    }

    public void setLicense(License license) {
        this.license = license;
    }

    public class License {

        private boolean success;
        private int type;
        /**
         * angle and type are raw ints passed through unchanged, and no range is enforced.
         */
        private int angle;
        private String reg_num;
        private String address;
        private String request_id;
        /**
         * captial and capital are two independent fields with their own accessors, so setting one
         * leaves the other unchanged.
         */
        private String captial;
        private String name;
        private String business;
        private String capital;
        /**
         * is_gray is read through getIs_gray and written through setIs_gray, keeping the
         * snake_case name in both accessors.
         */
        private boolean is_gray;
        /**
         * config_str is stored as an opaque string, and nothing here parses it.
         */
        private String config_str;
        private String establish_date;
        private String valid_period;
        private String person;

        public boolean getSuccess() {
            return success;
        }

        public int getType() {
            return type;
        }

        public int getAngle() {
            return angle;
        }

        public String getReg_num() {
            return reg_num;
        }

        public String getAddress() {
            return address;
        }

        public String getRequest_id() {
            return request_id;
        }

        public String getCaptial() {
            return captial;
        }

        public String getName() {
            return name;
        }

        public String getBusiness() {
            return business;
        }

        public String getCapital() {
            return capital;
        }

        public boolean getIs_gray() {
            return is_gray;
        }

        public String getConfig_str() {
            return config_str;
        }

        public String getEstablish_date() {
            return establish_date;
        }

        public String getValid_period() {
            return valid_period;
        }

        public String getPerson() {
            return person;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setAngle(int angle) {
            this.angle = angle;
        }

        public void setReg_num(String reg_num) {
            this.reg_num = reg_num;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }

        public void setCaptial(String captial) {
            this.captial = captial;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public void setCapital(String capital) {
            this.capital = capital;
        }

        public void setIs_gray(boolean is_gray) {
            this.is_gray = is_gray;
        }

        public void setConfig_str(String config_str) {
            this.config_str = config_str;
        }

        public void setEstablish_date(String establish_date) {
            this.establish_date = establish_date;
        }

        public void setValid_period(String valid_period) {
            this.valid_period = valid_period;
        }

        public void setPerson(String person) {
            this.person = person;
        }
    }
}
