package com.fenrenix.push.service.protobuf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Test;

public class PbTest {

	@Test
	public void msgAndPingEncodeAndParseBack() throws Exception {
		// 1234567890123 is above the int range (2^31 − 1 = 2147483647), so this checks that ct
		// keeps all 64 bits.
		Pb$Msg msg = Pb$Msg.newBuilder().setId("m1").setApp("pkg").setTp(Pb$Msg$Type.TXT)
				.setD(ByteString.copyFromUtf8("{\"id\":\"m1\"}")).setCt(1234567890123L).build();
		// Field desc is never set, so after the round trip it must still read as absent rather
		// than as an empty string.
		Pb$Msg back = Pb$Msg.parseFrom(msg.toByteArray());
		assertEquals("m1", back.getId());
		assertEquals("pkg", back.getApp());
		assertEquals(Pb$Msg$Type.TXT, back.getTp());
		assertEquals("{\"id\":\"m1\"}", back.getD().toStringUtf8());
		assertEquals(1234567890123L, back.getCt());
		assertFalse(back.hasDesc());

		Pb$Ping ping = Pb$Ping.parseFrom(Pb$Ping.newBuilder().setSeq(7).build().toByteArray());
		assertEquals(7, ping.getSeq());
		assertFalse(ping.hasCt());
	}

	@Test
	public void msgTpOutsideTheEnumStaysUnknownAndLeavesItUninitialised() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CodedOutputStream out = CodedOutputStream.newInstance(bytes);
		out.writeString(1, "m1");
		out.writeString(2, "pkg");
		// Enum number 9 is not a Pb$Msg$Type constant. The parser keeps it among the unknown
		// fields and leaves tp unset. Field 4 is left out on purpose.
		out.writeEnum(3, 9);
		out.writeBytes(5, ByteString.copyFromUtf8("{}"));
		out.writeInt64(6, 1);
		out.flush();

		// parsePartialFrom skips the required-field check, so a message without tp can still be
		// inspected. parseFrom below rejects the same bytes and names tp.
		Pb$Msg partial = (Pb$Msg) Pb$Msg.PARSER.parsePartialFrom(bytes.toByteArray());
		assertFalse(partial.hasTp());
		assertFalse(partial.isInitialized());
		assertEquals(List.of(9L), partial.getUnknownFields().getField(3).getVarintList());
		// Unknown fields are serialised again, so the value 9 survives a second round trip.
		Pb$Msg again = (Pb$Msg) Pb$Msg.PARSER.parsePartialFrom(partial.toByteArray());
		assertEquals("written back", List.of(9L), again.getUnknownFields().getField(3).getVarintList());
		try {
			Pb$Msg.parseFrom(bytes.toByteArray());
			fail();
		} catch (InvalidProtocolBufferException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("tp"));
		}
	}
}
