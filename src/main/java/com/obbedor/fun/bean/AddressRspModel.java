/*
 * Holds one shipping address in public fields with bean-style getters and setters, and flattens it
 * into an Android Parcel so it can be put in an Intent or Bundle. A Parcel is read back by
 * position, so writeToParcel and the Parcel constructor must handle the same eight fields in the
 * same order. The platform calls CREATOR to rebuild instances.
 */
package com.obbedor.fun.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shipping address, as the address list returns it and as saveAddress/deleteAddress send it
 * (Gson keys are the field names). id 0 means not yet saved.
 */
public class AddressRspModel implements Parcelable {

    public int id;
    public String name;
    public String tel;
    public String province;
    public String city;
    public String county;
    public String addressDetail;
    public boolean isDefault;

    public AddressRspModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must go at the same
     * position in both, or every later field is read from the wrong slot.
     */
    public AddressRspModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        tel = in.readString();
        province = in.readString();
        city = in.readString();
        county = in.readString();
        addressDetail = in.readString();
        // The boolean travels as one byte: 1 for true, 0 for false. Any non-zero byte reads back
        // as true.
        isDefault = in.readByte() != 0;
    }

    /**
     * Android finds this public static field by its name, CREATOR, when unparcelling, so renaming
     * it breaks reading the object back.
     */
    public static final Creator<AddressRspModel> CREATOR = new Creator<AddressRspModel>() {
        @Override
        public AddressRspModel createFromParcel(Parcel in) {
            return new AddressRspModel(in);
        }

        @Override
        public AddressRspModel[] newArray(int size) {
            // Backs typed arrays of this class; every slot starts as null.
            return new AddressRspModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public boolean isIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(tel);
        parcel.writeString(province);
        parcel.writeString(city);
        parcel.writeString(county);
        parcel.writeString(addressDetail);
        parcel.writeByte((byte) (isDefault ? 1 : 0));
    }
}
