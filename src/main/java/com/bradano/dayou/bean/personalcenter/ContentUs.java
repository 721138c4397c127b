/*
 * As in AccountLog, one type acts as both the paged wrapper and each entry: the outer object holds
 * pager and list, and each ContentUs in list holds the company, person, phone and address parts.
 * Province, city and district names sit in separate fields, so a full address line has to be
 * joined by the caller.
 */
package com.bradano.dayou.bean.personalcenter;

import com.bradano.dayou.bean.Pager;

import java.util.List;

/** 联系我们 */
public class ContentUs {

    private Pager pager;
    private List<ContentUs> list;
    private String company;
    private String person;
    private String phone;
    private String province_name;
    private String city_name;
    private String district_name;
    private String address;

    public Pager getPager() {
        return pager;
    }

    public List<ContentUs> getList() {
        return list;
    }

    public String getCompany() {
        return company;
    }

    public String getPerson() {
        return person;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getAddress() {
        return address;
    }
}
