/*
 * Exercises nano protobuf messages through MessageNano. Helper builders fill many fields,
 * including nested and repeated messages, and three tests use them: one writes messages to bytes
 * and reads them back, one clears them, and one merges several encodings into a single message.
 * Each test compares whole messages with equals and hashCode, so it depends on the message classes
 * comparing by value.
 */
package com.google.android.gms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.android.gms.b.lm;
import com.google.android.gms.protobuf.BatchProtos;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

/**
 * The nano messages of lm and BatchProtos: a message with every field set survives a write and a
 * read, clear() gives back a fresh message, and merging appends repeated fields and merges
 * nested messages.
 */
public class ProtoMessagesTest {

    /**
     * Only first varies; second is always a negative value and Long.MAX_VALUE, so merging two
     * Longs makes second twice as long, as the merge test expects.
     */
    static lm.Longs longs(long... values) {
        lm.Longs l = new lm.Longs();
        l.first = values;
        l.second = new long[] {-5L, Long.MAX_VALUE};
        return l;
    }

    /**
     * The Value is placed twice in the Record, so a repeated field with two equal elements is
     * written and read back.
     */
    static lm.Entry fullLmEntry() {
        lm.Value value = new lm.Value();
        value.key = "k"; value.text = "t"; value.number = 9L; value.ratio = 0.5f; value.real = 2.25;
        lm.Record record = new lm.Record();
        record.values = new lm.Value[] {value, value};
        record.name = "r"; record.start = 1L; record.end = 2L; record.limit = 3;
        lm.Property property = new lm.Property();
        property.id = 4L; property.key = "pk"; property.text = "pt"; property.amount = 5L;
        property.ratio = 1.5f; property.real = -3.75;
        lm.Sample sample = new lm.Sample();
        sample.index = 6; sample.first = longs(1L, 300L); sample.second = longs(7L); sample.flag = true;
        lm.Entry e = new lm.Entry();
        e.version = 1; e.records = new lm.Record[] {record}; e.properties = new lm.Property[] {property};
        e.timestamp = 1700000000000L; e.elapsed = 2L; e.duration = 3L; e.seq = 4L; e.flags = 5L;
        e.name = "name"; e.tagName = "tag"; e.label = "label"; e.source = "source"; e.level = -1;
        e.message = "message"; e.detail = "detail"; e.category = "category"; e.start = 6L; e.end = 7L;
        e.text = "text"; e.enabled = true; e.extra = "extra"; e.total = 8L; e.code = 200;
        e.host = "host"; e.path = "/path"; e.debug = false; e.samples = new lm.Sample[] {sample};
        e.region = "region"; e.width = 640; e.height = 480; e.depth = 24; e.title = "title";
        return e;
    }

    static BatchProtos.Info fullInfo() {
        BatchProtos.Info info = new BatchProtos.Info();
        info.kind = 3; info.name = "n"; info.flag = true; info.summary = "s"; info.title = "t";
        return info;
    }

    static BatchProtos.Options fullOptions() {
        BatchProtos.Options options = new BatchProtos.Options();
        options.mode = 6; options.label = "l"; options.enabled = false; options.tags = new String[] {"ab", "c"};
        return options;
    }

    /**
     * One entry object is shared by the group and sits twice in the record; reading the bytes back
     * yields separate but equal copies, which equals still treats as the same batch.
     */
    static BatchProtos.Batch fullBatch() {
        BatchProtos.Entry entry = new BatchProtos.Entry();
        entry.info = fullInfo(); entry.flag = true; entry.options = fullOptions(); entry.text = "x";
        BatchProtos.Group group = new BatchProtos.Group();
        group.id = 7; group.entry = entry; group.value = "v";
        BatchProtos.Record record = new BatchProtos.Record();
        record.active = true; record.entries = new BatchProtos.Entry[] {entry, entry};
        record.info = fullInfo(); record.id = 8; record.text = "rt";
        BatchProtos.Batch batch = new BatchProtos.Batch();
        batch.groups = new BatchProtos.Group[] {group}; batch.version = 2;
        batch.records = new BatchProtos.Record[] {record};
        return batch;
    }

    @Test
    public void fullMessagesSurviveWriteAndRead() throws Exception {
        lm.Envelope envelope = new lm.Envelope();
        envelope.entries = new lm.Entry[] {fullLmEntry(), fullLmEntry()};
        byte[] bytes = MessageNano.toByteArray(envelope);
        // getSerializedSize has to agree with the bytes actually written, since nested messages
        // are framed by their encoded length.
        assertEquals(envelope.getSerializedSize(), bytes.length);
        lm.Envelope envelopeRead = MessageNano.mergeFrom(new lm.Envelope(), bytes);
        assertEquals(envelope, envelopeRead);
        // Equal messages must also hash equal, so a read copy can replace the original in
        // hash-based collections.
        assertEquals(envelope.hashCode(), envelopeRead.hashCode());

        BatchProtos.Batch batch = fullBatch();
        bytes = MessageNano.toByteArray(batch);
        assertEquals(batch.getSerializedSize(), bytes.length);
        BatchProtos.Batch batchRead = MessageNano.mergeFrom(new BatchProtos.Batch(), bytes);
        assertEquals(batch, batchRead);
        assertEquals(batch.hashCode(), batchRead.hashCode());
    }

    @Test
    public void clearGivesAFreshMessage() {
        BatchProtos.Batch batch = fullBatch();
        // clear() returns the cleared message, so it can be compared straight against a new
        // instance.
        assertEquals(new BatchProtos.Info(), fullInfo().clear());
        assertEquals(new BatchProtos.Options(), fullOptions().clear());
        // The entry cleared here is the same object as the group's entry and the record's other
        // entry, so the clears after it start from a batch already partly reset.
        assertEquals(new BatchProtos.Entry(), batch.records[0].entries[0].clear());
        assertEquals(new BatchProtos.Group(), batch.groups[0].clear());
        assertEquals(new BatchProtos.Record(), batch.records[0].clear());
        assertEquals(new BatchProtos.Batch(), batch.clear());
        assertEquals(new lm.Entry(), fullLmEntry().clear());
        // A cleared message has no fields set, so it encodes to zero bytes.
        assertEquals(0, MessageNano.toByteArray(fullInfo().clear()).length);
    }

    @Test
    public void mergeAppendsRepeatedFieldsAndMergesNestedMessages() throws Exception {
        lm.Sample a = new lm.Sample();
        a.first = longs(1L, 2L);
        lm.Sample b = new lm.Sample();
        b.first = longs(3L);
        b.flag = true;
        lm.Sample merged = new lm.Sample();
        // Two merges into one message: repeated longs append in the order the inputs arrive, and
        // b's flag lands on a message where a left it unset.
        MessageNano.mergeFrom(merged, MessageNano.toByteArray(a));
        MessageNano.mergeFrom(merged, MessageNano.toByteArray(b));
        assertArrayEquals(new long[] {1L, 2L, 3L}, merged.first.first);
        // second is repeated too, so each input adds its two fixed values after the earlier ones
        // instead of replacing them.
        assertArrayEquals(new long[] {-5L, Long.MAX_VALUE, -5L, Long.MAX_VALUE}, merged.first.second);
        assertEquals(Boolean.TRUE, merged.flag);

        // Field 1 of Longs packed: tag 10, length 3, values 1, 2, 3; then unpacked field 1 value 4.
        lm.Longs packed = MessageNano.mergeFrom(new lm.Longs(), new byte[] {10, 3, 1, 2, 3, 8, 4});
        // A reader of a repeated scalar has to accept both packed and unpacked wire forms and
        // append them into one array.
        assertArrayEquals(new long[] {1L, 2L, 3L, 4L}, packed.first);

        // Out-of-range kind and mode are dropped; Options tags append.
        BatchProtos.Entry entry = MessageNano.mergeFrom(new BatchProtos.Entry(),
                new byte[] {10, 4, 34, 2, 'a', 'b', 10, 2, 8, 7, 10, 3, 34, 1, 'c', 18, 2, 8, 9});
        // These fields are null when unset, so a value the reader drops shows as null rather than
        // 0.
        assertEquals(null, entry.options.mode);
        assertArrayEquals(new String[] {"ab", "c"}, entry.options.tags);
        assertEquals(null, entry.info.kind);
    }
}
