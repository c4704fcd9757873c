/*
 * Holds one AddressRspModel as an event object; the public field can be swapped either directly or
 * through the setter after construction.
 */
package com.obbedor.fun.common.event;

import com.obbedor.fun.bean.AddressRspModel;

public class AddressEvent {
    public AddressRspModel addressRspModel;

    public AddressEvent(AddressRspModel addressRspModel) {
        this.addressRspModel = addressRspModel;
    }

    public AddressRspModel getAddressRspModel() {
        return addressRspModel;
    }

    public void setAddressRspModel(AddressRspModel addressRspModel) {
        this.addressRspModel = addressRspModel;
    }
}
