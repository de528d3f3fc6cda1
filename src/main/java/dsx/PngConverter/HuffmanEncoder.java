/*
 * Builds Huffman codes for values 0 to value_count - 1. Callers count values with
 * incrementFrequency, then buildTable merges the two rarest groups until one remains, caps lengths
 * at maxcodelength and stores bit-reversed canonical codes in ehufco with their lengths in ehufsi.
 * encode then looks codes up. buildTable consumes frequencies, so reset must run before counting
 * new data.
 */
package dsx.PngConverter;

public class HuffmanEncoder
{

    HuffmanEncoder(int how_many_value)
    {
        value_count = how_many_value;
        frequencies = new int[value_count];
        ehufsi = new int[value_count];
        ehufco = new int[value_count];
        reset();
    }

    void reset()
    {
        for(int i = 0; i < value_count; i++)
        {
            ehufco[i] = 0;
            ehufsi[i] = 0;
            frequencies[i] = 0;
        }

    }

    void incrementFrequency(int value)
    {
        frequencies[value]++;
    }

    void buildTable(int maxcodelength)
    {
        boolean lengths_limited = false;
        // y links each value to the next member of its merged group, with -1 ending a chain; dist
        // holds each value's current code length.
        int y[] = new int[value_count];
        int dist[] = new int[value_count];
        for(int i = 0; i < value_count; i++)
        {
            y[i] = -1;
            dist[i] = 0;
        }

        do
        {
            int minfreq1val = -1;
            int minfreq2val = -1;
            for(int i = 0; i < value_count; i++)
                if(frequencies[i] != 0)
                    if(minfreq1val < 0 || frequencies[i] <= frequencies[minfreq1val])
                    {
                        minfreq2val = minfreq1val;
                        minfreq1val = i;
                    } else
                    if(minfreq2val < 0 || frequencies[i] <= frequencies[minfreq2val])
                        minfreq2val = i;

            if(minfreq2val < 0)
            {
                // No value was counted, so the tables stay all zero.
                if(minfreq1val < 0)
                    return;
                // A lone value still needs a one-bit code.
                if(dist[minfreq1val] == 0)
                    dist[minfreq1val] = 1;
                // numbits[n - 1] counts codes of length n, for lengths up to 2 * maxcodelength.
                int numbits[] = new int[maxcodelength * 2];
                for(int i = 0; i < value_count; i++)
                {
                    if(dist[i] == 0)
                        continue;
                    numbits[dist[i] - 1]++;
                }

                // Limit code lengths to maxcodelength by moving overlong codes to shorter lengths
                for(int i = 2 * maxcodelength - 1; i >= maxcodelength;)
                    if(numbits[i] == 0)
                    {
                        i--;
                    } else
                    {
                        lengths_limited = true;
                        int jj;
                        for(jj = i - 2; numbits[jj] == 0; jj--);
                        // Two codes at overlong length i are removed. One takes their parent at i
                        // - 1, and the other pairs with the code from the longest shorter length
                        // jj at jj + 1, so the code count stays the same.
                        numbits[i] -= 2;
                        numbits[i - 1]++;
                        numbits[jj + 1] += 2;
                        numbits[jj]--;
                    }

                // Lists values by original length, then by index; the limited lengths are handed
                // out in this order.
                int codevalue[] = new int[value_count];
                int index = 0;
                for(int i = 1; i < 2 * maxcodelength; i++)
                {
                    for(int x = 0; x < value_count; x++)
                    {
                        if(dist[x] == i)
                        {
                            codevalue[index] = x;
                            index++;
                        }
                    }

                }

                int huffsize[] = new int[value_count];
                index = 0;
                for(int i = 0; i < maxcodelength && index < value_count; i++)
                {
                    for(int x = 0; x < numbits[i]; x++)
                    {
                        huffsize[index] = i + 1;
                        index++;
                    }

                }

                // Codes run consecutively within a length and shift left one bit per longer
                // length. For example, frequencies 5, 1, 1 for values 0, 1, 2 give lengths 1, 2, 2
                // and codes 0, 10, 11.
                int code = 0;
                int huffcode[] = new int[value_count];
                index = 0;
                for(int si = huffsize[0]; index < value_count;)
                {
                    if(huffsize[index] == 0)
                        break;
                    for(; index < value_count && huffsize[index] == si; index++)
                    {
                        huffcode[index] = code;
                        code++;
                    }

                    si++;
                    code <<= 1;
                }

                for(int i = 0; i < value_count; i++)
                {
                    if(huffsize[i] == 0)
                        continue;
                    int k = codevalue[i];
                    ehufco[k] = huffcode[i];
                    ehufsi[k] = huffsize[i];
                }

                // Limiting can give one length to values from different lengths, so equal-length
                // codes are swapped until they rise with value index; without limiting this order
                // already holds.
                if(lengths_limited)
                    for(int x = 0; x < value_count - 1; x++)
                    {
                        for(int y2 = x + 1; y2 < value_count; y2++)
                            if(ehufsi[x] == ehufsi[y2] && ehufco[x] > ehufco[y2])
                            {
                                int temp = ehufco[y2];
                                ehufco[y2] = ehufco[x];
                                ehufco[x] = temp;
                            }

                    }

                // Reverse the bit order of each code
                for(int p = 0; p < value_count; p++)
                {
                    // writeBits emits the lowest bit first, so reversing makes the code's top bit
                    // go out first; for example, 110 of size 3 becomes 011.
                    int y2 = 0;
                    int d = ehufco[p];
                    int siz = ehufsi[p];
                    for(int z = 0; z < siz; z++)
                    {
                        y2 |= ((d & 1 << z) >> z) << siz - z - 1;
                    }

                    ehufco[p] = y2;
                }

                return;
            }
            // The second group joins the first: its frequency moves over, and zero drops it from
            // later searches.
            frequencies[minfreq1val] += frequencies[minfreq2val];
            frequencies[minfreq2val] = 0;
            // Every member of both groups gains one bit of length. The walk stops on the first
            // group's last member, which is then linked to the second group.
            for(dist[minfreq1val]++; y[minfreq1val] >= 0;)
            {
                minfreq1val = y[minfreq1val];
                dist[minfreq1val]++;
            }

            y[minfreq1val] = minfreq2val;
            for(dist[minfreq2val]++; y[minfreq2val] >= 0;)
            {
                minfreq2val = y[minfreq2val];
                dist[minfreq2val]++;
            }

        } while(true);
    }

    void encode(int value, HuffmanCodeSize codesize)
    {
        // Negative bytes map to 128 to 255; for example, -1 becomes index 255.
        if(value < 0)
            value += 256;
        codesize.code = ehufco[value];
        codesize.size = ehufsi[value];
    }

    int frequencies[];
    int value_count;
    int ehufsi[];
    int ehufco[];
    static final int MAXCODELENGTH = 15;
}
