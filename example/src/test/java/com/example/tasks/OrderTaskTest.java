/*
 * Runs order-task.xml through the worker test setup on two chosen rows of orders.csv, then checks
 * the output by whole column and by a single parsed cell.
 */
package com.example.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dorsadex.odf.test.junit.WorkerJUnitConfig;
import com.dorsadex.odf.test.launch.BotTaskXmlFactory;
import com.dorsadex.odf.test.launch.InputData;
import com.dorsadex.odf.test.launch.OutputData;

import java.util.List;

import org.junit.jupiter.api.Test;

@WorkerJUnitConfig
class OrderTaskTest {

    @Test
    void processesTheChosenOrders(BotTaskXmlFactory factory) {
        final OutputData output = factory.fromXml("order-task.xml")
                .withInputData(InputData.fromResource("orders.csv", 1, 2))
                .buildAndRun();

        assertEquals(List.of("A-2", "A-3"), output.getColumnValues("order"));
        // getValue applies the given parser to the 'amount' cell of row 0, so the comparison is
        // against an Integer rather than the raw text.
        assertEquals(Integer.valueOf(25), output.getValue("amount", 0, Integer::valueOf));
    }
}
