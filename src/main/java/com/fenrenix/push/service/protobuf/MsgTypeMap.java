/*
 * Lets the library turn a wire number into a Pb$Msg$Type constant, or null.
 */
package com.fenrenix.push.service.protobuf;

import com.google.protobuf.Internal;

 class MsgTypeMap implements Internal.EnumLiteMap {
 
    @Override
    public Pb$Msg$Type findValueByNumber(int number) {
        return Pb$Msg$Type.valueOf(number);
    }
    
}
