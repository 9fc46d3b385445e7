/*
 * Describes a discovered device by address, display name, protocol, serial number and advertised
 * name. The protected constructor derives the details from the advertised name alone. Equality and
 * hashing use only the address.
 */
package com.zalsaren.smartonesdk;

public class DeviceInfo {

    private String _address;
    private String _name;
    private String _protocol;
    private String _serialNumber;
    private String _advertisementDataName;


    public DeviceInfo(String address, String name, String protocol, String serialNumber, String advertisementDataName){
        _address = address;
        _name = name;
        _protocol = protocol;
        _serialNumber = serialNumber;
        _advertisementDataName = advertisementDataName;
    }

    /**
     * A name matching neither pattern leaves address, name, protocol and serial null, so all such
     * instances are equal to each other and print as "null null".
     */
    protected DeviceInfo(String address, String advertisementDataName){
        _advertisementDataName = advertisementDataName;

        //Fill in the device details only for SO-004 advertisement names
        if (advertisementDataName.matches("SO-004.*")) {
            _address = address;
            _name = "Smartone";
            _protocol = "4";
            // Drops the first 7 characters, so "SO-004-12345" gives serial "12345"; a matching
            // name shorter than 7 characters throws.
            _serialNumber = advertisementDataName.substring(7);
        }


        // "[*]" matches a literal asterisk, so this pattern and the one above never both match.
        if (advertisementDataName.matches("SO[*]004.*")) {
            _address = address;
            _name = "Smartone*";
            _protocol = "4";
            _serialNumber = advertisementDataName.substring(7);
        }
    }



    public String getAddress() {
        return _address;
    }

    public String getName() {
        return _name;
    }

    public String getProtocol() {
        return _protocol;
    }

    public String getSerialNumber() {
        return _serialNumber;
    }

    public String getAdvertisementDataName() {
        return _advertisementDataName;
    }

    public String toString(){
        return _name + " " + _serialNumber;
    }
    /**
     * Null-safe address comparison; two entries with the same address but different names or
     * serials are equal.
     */
    @Override
    public boolean equals(Object object){
        boolean result = false;
        if (object != null){
            if (object instanceof  DeviceInfo){
                String otherAddress = ((DeviceInfo)(object))._address;
                result = _address == null ? otherAddress == null : _address.equals(otherAddress);

            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // From the address, as equals is.
        return _address == null ? 0 : _address.hashCode();
    }
}
