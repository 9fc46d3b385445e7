/*
 * Decodes one packet from the device and passes its content to the given Device. A packet is
 * dropped unless byte 17 matches the checksum of bytes 0 to 16. Byte 1 then selects flow samples,
 * a restart, numeric results or end of trial.
 */
package com.zalsaren.smartonesdk;

public class Parser {

    public static void parseData(Device mirDevice, byte[] data){

           int i, k;
           byte checksum;

           int flow = 0;

           //CALCULATE THE CHECKSUM FOR CHECKING INTEGRITY OF THE DATA
           checksum = 0;
           // Sums bytes 0 to 16 as unsigned values into a byte, so only the low 8 bits remain, and
           // byte 17 must equal them. data needs at least 18 bytes or the indexing throws.
           for (k = 0; k <= 16; k++)  checksum += (data[k] & 0xFF);
           if ((checksum % 256) != data[17]){
                return;
           }

           // Any other kind byte falls through with no effect.
           switch (data[1])  {
                case 9: //Flow data block
                    //both bytes 0xFF mean no flow
                    if ((data[2] == (byte)0xff) & (data[3] == (byte)0xff)) {
                        mirDevice.testStopped();

                        return; //No data available
                    }
                    // Six big-endian 16-bit samples in bytes 5 to 16, passed on in order.
                    for ( i = 5; i < 17; i = i + 2) {
                        flow = (data[i] & 0xFF ) * 256 + (data[i+1] & 0xFF);

                        // Two's complement: bytes 0xFF 0x38 give 65336, which becomes -200.
                        if (flow>= 32768) flow += - 65536;

                        mirDevice.flowUpdated(flow);
                    }

                    break;

                case 28: //Test restarted packet
                    mirDevice.testRestarted();
                    break;

                case -47: //Numerical results data packet
                    // Each result is an unsigned big-endian 16-bit value, 0 to 65535.
                    int quality = (data[5] & 0xFF ) * 256 + ( data[6] & 0xFF);
                    int pef = (data[7] & 0xFF ) * 256 + ( data[8] & 0xFF);
                    int fev1 = (data[9] & 0xFF ) * 256 + ( data[10] & 0xFF);
                    int eVol = (data[11] & 0xFF ) * 256 + ( data[12] & 0xFF);
                    int pefTime = (data[13] & 0xFF ) * 256 + ( data[14] & 0xFF);

                    mirDevice.resultsUpdated(new Results(pef, fev1, quality, eVol, pefTime));

                    break;

                case 27: //Trial finished packet
                    mirDevice.testStopped();
                    break;

           }

       }

}
